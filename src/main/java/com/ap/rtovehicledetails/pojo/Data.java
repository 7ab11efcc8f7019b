/*
 * Holds a redirect flag, a version and three URL strings as read-only values, each exposed through
 * a getter and printed together by toString.
 */
package com.ap.rtovehicledetails.pojo;

public class Data {
    private int redirect;

    private String submit_url;

    /**
     * Shares its name with the preference key RetrofitClient reads for its GET request, just as
     * submit_url matches the POST key.
     */
    private String captcha_url;

    private int version;

    private String url;

    public int getRedirect ()
    {
        return redirect;
    }

    public String getSubmit_url ()
    {
        return submit_url;
    }

    public String getCaptcha_url ()
    {
        return captcha_url;
    }

    public int getVersion ()
    {
        return version;
    }

    public String getUrl ()
    {
        return url;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [redirect = "+redirect+", submit_url = "+submit_url+", captcha_url = "+captcha_url+", version = "+version+", url = "+url+"]";
    }
}
