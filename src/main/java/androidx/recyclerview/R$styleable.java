/*
 * Lets code that reads a styled attribute set fetch each attribute value by a named index into the
 * RecyclerView attribute array, instead of by a bare number.
 */
package androidx.recyclerview;

public final class R$styleable {
    /**
     * Each index constant below points at a position in this array, so reordering its entries
     * would change which attribute every constant reads.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903411, 2130903516, 2130903547, 2130903553};
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    /**
     * The constants follow array position, not the order they are declared in, which is why index
     * 0 is listed third.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
}
