/*
 * Gson model for the home page: data holds a list of banners, each with an id, a link url and an
 * image, and a UserBean that is one page of IndexListBean groups with its paging counters.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class IndexDataResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("banner")
        public List<BannerBean> banner;
        @SerializedName("user")
        public UserBean user;

        public static class BannerBean {

            @SerializedName("id")
            public int id;
            @SerializedName("url")
            public String url;
            @SerializedName("bimg")
            public String bimg;
        }

        public static class UserBean {

            @SerializedName("total")
            public int total;
            @SerializedName("per_page")
            public int perPage;
            @SerializedName("current_page")
            public int currentPage;
            @SerializedName("last_page")
            public int lastPage;
            @SerializedName("list")
            public List<IndexListBean> list;

            public boolean isLastPage() {
                // A page is last when current_page equals last_page, so both at 3 returns true.
                // When both keys are missing, both ints stay 0 and it also returns true.
                return currentPage == lastPage;
            }

        }
    }
}
