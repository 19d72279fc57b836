/*
 * Holds one large start-up response as a tree of plain data objects: top-level strings and lists
 * plus nested beans for ad parameters, other settings, update data, a stop-server notice, a
 * sharing block and a document block. All types only get and set fields; no method reads or
 * combines another field. Most fields start as null or zero, but OtherConfigBean and
 * AdParameterBean give several int fields starting values, which stay in place only when an
 * instance is built through its no-argument constructor and the matching setter is never called.
 * Because nested beans may be null, reading a value two levels down needs a null check at each
 * level.
 */
package io.legado.app.bean;

import java.util.ArrayList;
import java.util.List;

public class StartRet {

    /**
     * Null until set, even though AdParameterBean itself has defaults; those defaults only exist
     * once an instance has been created.
     */
    private AdParameterBean AdParameter;
    /**
     * Declared as ArrayList, unlike BookList and StackList, so its setter accepts only an
     * ArrayList and a List of another kind needs copying first.
     */
    private ArrayList<AdInfoRet.BannerAdItem> AppScreen;
    /**
     * Element type is AdInfoRet.BannerAdItem, the same type used by AppScreen and StackList.
     */
    private List<AdInfoRet.BannerAdItem> BookList;
    private String DeviceId;
    private DocumentBean Document;
    private String ErrorMsg;
    private String JzzbPayUrl;
    private String NovelsTime;
    /**
     * A chained call such as getOtherConfig().getAdSleepTime() throws NullPointerException when
     * this field is null, since the default 20 lives inside the nested object.
     */
    private OtherConfigBean OtherConfig;
    private List<AdInfoRet.BannerAdItem> StackList;
    /**
     * Null unless set; code reading getStopServer().getCode() must guard against a null bean
     * first.
     */
    private StopServerBean StopServer;
    private String TaoPassword;
    private String TaskUrl;
    /**
     * Null unless set; its version fields are strings, see UpdateBean.
     */
    private UpdateBean Update;
    private WeiXinBean WeiXin;

    /**
     * Returns the stored nested object itself, so changes made through it change this response.
     */
    public AdParameterBean getAdParameter() {
        return AdParameter;
    }

    public ArrayList<AdInfoRet.BannerAdItem> getAppScreen() {
        return AppScreen;
    }

    public List<AdInfoRet.BannerAdItem> getBookList() {
        return BookList;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public DocumentBean getDocument() {
        return Document;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getJzzbPayUrl() {
        return JzzbPayUrl;
    }

    public String getNovelsTime() {
        return NovelsTime;
    }

    public OtherConfigBean getOtherConfig() {
        return OtherConfig;
    }

    public List<AdInfoRet.BannerAdItem> getStackList() {
        return StackList;
    }

    public StopServerBean getStopServer() {
        return StopServer;
    }

    public String getTaoPassword() {
        return TaoPassword;
    }

    public String getTaskUrl() {
        return TaskUrl;
    }

    public UpdateBean getUpdate() {
        return Update;
    }

    public WeiXinBean getWeiXin() {
        return WeiXin;
    }

    public void setAdParameter(AdParameterBean AdParameter) {
        this.AdParameter = AdParameter;
    }

    /**
     * Keeps the given list by reference; later edits to the caller's list appear here.
     */
    public void setAppScreen(ArrayList<AdInfoRet.BannerAdItem> AppScreen) {
        this.AppScreen = AppScreen;
    }

    public void setBookList(List<AdInfoRet.BannerAdItem> BookList) {
        this.BookList = BookList;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setDocument(DocumentBean Document) {
        this.Document = Document;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setJzzbPayUrl(String JzzbPayUrl) {
        this.JzzbPayUrl = JzzbPayUrl;
    }

    public void setNovelsTime(String NovelsTime) {
        this.NovelsTime = NovelsTime;
    }

    public void setOtherConfig(OtherConfigBean OtherConfig) {
        this.OtherConfig = OtherConfig;
    }

    public void setStackList(List<AdInfoRet.BannerAdItem> StackList) {
        this.StackList = StackList;
    }

    public void setStopServer(StopServerBean StopServer) {
        this.StopServer = StopServer;
    }

    public void setTaoPassword(String TaoPassword) {
        this.TaoPassword = TaoPassword;
    }

    public void setTaskUrl(String TaskUrl) {
        this.TaskUrl = TaskUrl;
    }

    public void setUpdate(UpdateBean Update) {
        this.Update = Update;
    }

    public void setWeiXin(WeiXinBean WeiXin) {
        this.WeiXin = WeiXin;
    }

    /**
     * Mixes int and String fields: AdSleepTime and newerAdSleepTime are ints, while adCountdown
     * and pageInterval are text that callers must parse themselves.
     */
    public static class OtherConfigBean {

        /**
         * Text, so a numeric use needs parsing, which fails on null or non-numeric content.
         */
        private String adCountdown;
        /**
         * Starts at 20; setAdSleepTime replaces it, including with 0 or a negative value, since
         * nothing is checked.
         */
        private int AdSleepTime = 20;
        /**
         * No initializer, so it starts at 0 and a missing value cannot be told apart from an
         * explicit 0.
         */
        private int newerAdSleepTime;
        private String Notice;
        private String pageInterval;

        public String getAdCountdown() {
            return adCountdown;
        }

        public int getAdSleepTime() {
            return AdSleepTime;
        }

        public int getNewerAdSleepTime() {
            return newerAdSleepTime;
        }

        public String getNotice() {
            return Notice;
        }

        public String getPageInterval() {
            return pageInterval;
        }

        public void setAdCountdown(String adCountdown) {
            this.adCountdown = adCountdown;
        }

        /**
         * Overwrites the default of 20 unconditionally.
         */
        public void setAdSleepTime(int AdSleepTime) {
            this.AdSleepTime = AdSleepTime;
        }

        public void setNewerAdSleepTime(int newerAdSleepTime) {
            this.newerAdSleepTime = newerAdSleepTime;
        }

        public void setNotice(String Notice) {
            this.Notice = Notice;
        }

        public void setPageInterval(String pageInterval) {
            this.pageInterval = pageInterval;
        }
    }

    /**
     * Four independent strings, all null until set.
     */
    public static class WeiXinBean {

        private String LinkUrl;
        private String Title;
        private String Content;
        private String ImgUrl;

        public String getContent() {
            return Content;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }

    /**
     * Version codes are held as strings; comparing them with String.compareTo puts "10" before
     * "9", so numeric comparison requires parsing both sides.
     */
    public static class UpdateBean {

        private String LowMsg;
        /**
         * Null unless set; Integer.parseInt on a null or empty value throws NumberFormatException.
         */
        private String LowVerCode;
        private String VerCode;
        private String DownUrl;
        private String VerMsg;

        public String getDownUrl() {
            return DownUrl;
        }

        public String getLowMsg() {
            return LowMsg;
        }

        public String getLowVerCode() {
            return LowVerCode;
        }

        public String getVerCode() {
            return VerCode;
        }

        public String getVerMsg() {
            return VerMsg;
        }

        public void setDownUrl(String DownUrl) {
            this.DownUrl = DownUrl;
        }

        public void setLowMsg(String LowMsg) {
            this.LowMsg = LowMsg;
        }

        public void setLowVerCode(String LowVerCode) {
            this.LowVerCode = LowVerCode;
        }

        public void setVerCode(String VerCode) {
            this.VerCode = VerCode;
        }

        public void setVerMsg(String VerMsg) {
            this.VerMsg = VerMsg;
        }
    }

    /**
     * Code is an int and Msg a string, both unchecked.
     */
    public static class StopServerBean {

        private String Msg;
        /**
         * Defaults to 0 when never set, so 0 is indistinguishable from an unset code.
         */
        private int Code;

        public int getCode() {
            return Code;
        }

        public String getMsg() {
            return Msg;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }
    }

    /**
     * Every field is an int with a starting value; a value not replaced through its setter keeps
     * the one written here.
     */
    public static class AdParameterBean {

        /**
         * Nvalue and NvalueSplash both start at 20, Kvalue and KvalueSplash at 15.
         */
        private int Nvalue = 20;
        private int Kvalue = 15;
        private int NvalueSplash = 20;
        private int KvalueSplash = 15;
        /**
         * The video group starts at NvalueVideo 10, K1valueVideo 6 and K2valueVideo 4.
         */
        private int NvalueVideo = 10;
        private int K1valueVideo = 6;
        private int K2valueVideo = 4;
        private int Scale = 30;
        private int SplashScale = 30;
        /**
         * AutoVideoM, AutoVideoN and feedAdChanger start at 0, the same as an int with no
         * initializer.
         */
        private int AutoVideoM = 0;
        private int AutoVideoN = 0;
        private int ChapterEndVideoScale = 10;
        private int newUserDay = 3;
        private int newSplashScale = 10;
        private int feedAdChanger = 0;
        /**
         * Starts at 1; any int, including 0 or negatives, is accepted by its setter.
         */
        private int InterstitialInterval = 1;

        public int getAutoVideoM() {
            return AutoVideoM;
        }

        public int getAutoVideoN() {
            return AutoVideoN;
        }

        public int getChapterEndVideoScale() {
            return ChapterEndVideoScale;
        }

        public int getFeedAdChanger() {
            return feedAdChanger;
        }

        public int getInterstitialInterval() {
            return InterstitialInterval;
        }

        public int getK1valueVideo() {
            return K1valueVideo;
        }

        public int getK2valueVideo() {
            return K2valueVideo;
        }

        public int getKvalue() {
            return Kvalue;
        }

        public int getKvalueSplash() {
            return KvalueSplash;
        }

        public int getNewSplashScale() {
            return newSplashScale;
        }

        public int getNewUserDay() {
            return newUserDay;
        }

        public int getNvalue() {
            return Nvalue;
        }

        public int getNvalueSplash() {
            return NvalueSplash;
        }

        public int getNvalueVideo() {
            return NvalueVideo;
        }

        public int getScale() {
            return Scale;
        }

        public int getSplashScale() {
            return SplashScale;
        }

        public void setAutoVideoM(int AutoVideoM) {
            this.AutoVideoM = AutoVideoM;
        }

        public void setAutoVideoN(int AutoVideoN) {
            this.AutoVideoN = AutoVideoN;
        }

        public void setChapterEndVideoScale(int ChapterEndVideoScale) {
            this.ChapterEndVideoScale = ChapterEndVideoScale;
        }

        public void setFeedAdChanger(int feedAdChanger) {
            this.feedAdChanger = feedAdChanger;
        }

        public void setInterstitialInterval(int InterstitialInterval) {
            this.InterstitialInterval = InterstitialInterval;
        }

        public void setK1valueVideo(int K1valueVideo) {
            this.K1valueVideo = K1valueVideo;
        }

        public void setK2valueVideo(int K2valueVideo) {
            this.K2valueVideo = K2valueVideo;
        }

        public void setKvalue(int Kvalue) {
            this.Kvalue = Kvalue;
        }

        public void setKvalueSplash(int KvalueSplash) {
            this.KvalueSplash = KvalueSplash;
        }

        public void setNewSplashScale(int newSplashScale) {
            this.newSplashScale = newSplashScale;
        }

        public void setNewUserDay(int newUserDay) {
            this.newUserDay = newUserDay;
        }

        /**
         * Like every setter here, replaces the starting value with no range check.
         */
        public void setNvalue(int Nvalue) {
            this.Nvalue = Nvalue;
        }

        public void setNvalueSplash(int NvalueSplash) {
            this.NvalueSplash = NvalueSplash;
        }

        public void setNvalueVideo(int NvalueVideo) {
            this.NvalueVideo = NvalueVideo;
        }

        public void setScale(int Scale) {
            this.Scale = Scale;
        }

        public void setSplashScale(int SplashScale) {
            this.SplashScale = SplashScale;
        }
    }

    /**
     * Two strings, both null until set.
     */
    public static class DocumentBean {

        private String CalendarTitle;
        private String CalendarContent;

        public String getCalendarContent() {
            return CalendarContent;
        }

        public String getCalendarTitle() {
            return CalendarTitle;
        }

        public void setCalendarContent(String CalendarContent) {
            this.CalendarContent = CalendarContent;
        }

        public void setCalendarTitle(String CalendarTitle) {
            this.CalendarTitle = CalendarTitle;
        }
    }
}
