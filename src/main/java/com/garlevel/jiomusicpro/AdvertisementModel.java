/*
 * Holds one ad-feed entry as four strings. The static keys name the JSON fields that HomeSc copies
 * into each instance.
 */
package com.garlevel.jiomusicpro;

public class AdvertisementModel {

    /**
     * HomeSc hides a slot when Visibility equals NO in any letter case, and uses Link as the tag
     * that clicks read.
     */
    private String Name, Icon, Link, Visibility;
    public static String APP_NAME = "app_name";
    public static String APP_ICON = "app_icon";
    public static String APP_LINK = "app_link";
    public static String APP_VISIBILITY = "app_visibility";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getVisibility() {
        return Visibility;
    }

    public void setVisibility(String visibility) {
        Visibility = visibility;
    }
}
