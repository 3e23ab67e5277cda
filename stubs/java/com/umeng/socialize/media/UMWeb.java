// Stand-in for Umeng U-Share's UMWeb: a web link to share with its title, description and thumbnail;
// nothing is shared here, so it keeps none of them.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
