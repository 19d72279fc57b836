package io.legado.app.bean;

import java.util.ArrayList;

public class AdInfoRet {

    private ArrayList<BannerAdItem> list;

    public ArrayList<BannerAdItem> getList() {
        return list;
    }

    /**
     * One ad slot entry: a self-served image (ImgUrl, JumpUrl, LTime seconds) or an SDK ad
     * (ApiPlatform "chuanshanjia"/"tenxun", ApiPlatformId, ShowType "banner"/"express").
     */
    public static class BannerAdItem {

        private String ImgUrl;
        private String JumpUrl;
        private int LTime;
        private String ApiPlatformId;
        private String ApiPlatform;
        private String ShowType;
        private String AdvType;
        /** Frequency: shown within [startTime, endTime) (server seconds, 0 = open) and at most showNum times a day (0 = no limit). */
        private long startTime;
        private long endTime;
        private int showNum;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getJumpUrl() {
            return JumpUrl;
        }

        public int getLTime() {
            return LTime;
        }

        public String getApiPlatformId() {
            return ApiPlatformId;
        }

        public String getApiPlatform() {
            return ApiPlatform;
        }

        public String getShowType() {
            return ShowType;
        }

        public String getAdvType() {
            return AdvType;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getShowNum() {
            return showNum;
        }
    }
}
