/*
 * A Drawable.ConstantState that reports its stored configuration mask, and whose newDrawable
 * returns null.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class zah extends Drawable.ConstantState {
    int mChangingConfigurations;
    int zaoa;

    @Override
    public int getChangingConfigurations() {
        return mChangingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        return null;
    }
}
