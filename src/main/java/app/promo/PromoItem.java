/*
 * Gson-mapped promo entry; each field is filled from the snake_case JSON key named in its
 * annotation.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

public class PromoItem {

    @SerializedName("native_icon")
    public String nativeIcon;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("app_link")
    public String appLink;

    @SerializedName("native_title")
    public String nativeTitle;
}
