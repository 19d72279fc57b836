/*
 * Names the analytics events the app reports; value returns the constant's name unchanged, so
 * renaming a constant changes the event id that is sent. buildParamMap numbers its arguments from
 * one in order, e.g. ("book", "more") gives {param1=book, param2=more}, and no arguments give an
 * empty map.
 */
package io.legado.app

/** Analytics event ids; the constant's name is the id sent with MobclickAgent.onEvent. */
@Suppress("EnumEntryName")
enum class UmengEvents {
    catalog_click_top, catalog_fclick_oot, click_addRecommendBook_icon, click_booklist_sexchannel_btn,
    click_classify_icon, click_collectlist_btn, click_column_icon, click_confirmExit_book,
    click_confirmExit_icon, click_confirmExit_no, click_confirmExit_yes, click_detail_recommend_txt,
    click_goodBooklist_list, click_goodBooklist_more, click_highScore_book, click_highScore_more,
    click_hotClassify_book, click_hotClassify_more, click_hotClassify_tab, click_more_download_btn,
    click_more_history_btn, click_more_icon, click_more_leadingin_btn, click_more_manege_btn,
    click_read_bookdetail_btn, click_read_morecofig_btn, click_recommendBook_book,
    click_refreshRecommendBook_text, click_screenbook_classify_btn, click_screenbook_icon,
    click_screenbook_sort_btn, click_screenbook_state_btn, click_screenbook_time_btn, click_screenbook_word_btn,
    click_search_classify_icon, click_search_icon, click_select_book, click_selectsort_icon, click_self_ad,
    click_sexchannel_btn, click_sort_icon, click_todayRank_book, click_todayRank_more, click_todayRank_tab,
    finishReadpop_click_recommend_book, read_click_finishReadpop_stack_btn, read_click_unlockListen_close,
    show_confirmExit_pop, show_recommendBook_pop;

    /**
     * The id is exactly the constant as declared, underscores and case included.
     */
    fun value(): String = name

    /** Event attributes: param1, param2, ... in the order given. */
    fun buildParamMap(vararg params: String): Map<String, String> =
        params.withIndex().associate { (i, v) -> "param${i + 1}" to v }
}
