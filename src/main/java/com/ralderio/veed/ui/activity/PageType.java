/*
 * Maps page numbers to the fragment class and title that PageHostActivity shows. Titles are
 * resolved to strings once, when the enum is first loaded, so later changes to locale or resources
 * do not reach them. getPageByValue is the lookup PageHostActivity uses, and the setters change
 * the shared constants for the whole process.
 */
package com.ralderio.veed.ui.activity;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.fragment.AboutFragment;
import com.ralderio.veed.ui.fragment.FaqFragment;
import com.ralderio.veed.ui.fragment.FeedbackDetailFragment;
import com.ralderio.veed.ui.fragment.FeedbackFragment;
import com.ralderio.veed.ui.fragment.FeedbackListFragment;
import com.ralderio.veed.ui.fragment.FeedbackReplyFragment;
import com.ralderio.veed.ui.fragment.PolicyFragment;
import com.ralderio.veed.ui.fragment.ProfileFragment;
import com.ralderio.veed.ui.fragment.SettingFragment;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public enum PageType {
    ABOUT(1, AppContext.getResString(R.string.about), AboutFragment.class),
    FEEDBACK(3, AppContext.getResString(R.string.feedback), FeedbackFragment.class),
    POLICY(6, AppContext.getResString(R.string.app_name), PolicyFragment.class),
    PROFILE(11, StringDecoder.getInstance().getString(300), ProfileFragment.class),
    SETTING(8, AppContext.getResString(R.string.action_settings), SettingFragment.class),
    FAMILFAQ(12, AppContext.getResString(R.string.FAQ), FaqFragment.class),
    /**
     * FEEDBACK_FAQ reuses FeedbackFragment and the feedback title; only its number differs from
     * FEEDBACK, as with the list, detail and reply entries below, which use their own fragments.
     */
    FEEDBACK_FAQ(13, AppContext.getResString(R.string.feedback), FeedbackFragment.class),
    FEEDBACK_LIST(14, AppContext.getResString(R.string.feedback), FeedbackListFragment.class),
    FEEDBACK_DETAIL(15, AppContext.getResString(R.string.feedback), FeedbackDetailFragment.class),
    FEEDBACK_REPLY(16, AppContext.getResString(R.string.feedback), FeedbackReplyFragment.class)
    ;
    private String mTitle;
    private int value;
    private int title;
    private Class<?> clz;

    /**
     * This form fills only the int title, while getTitle reads mTitle, which stays null here.
     */
    PageType(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    PageType(int value, String title, Class<?> clz) {
        this.value = value;
        this.mTitle = title;
        this.clz = clz;
    }

    /**
     * Return a page by value
     */
    public static PageType getPageByValue(int pageValue) {
        // Scans the constants in declaration order and returns the first match, or null; e.g. 14
        // gives FEEDBACK_LIST and 0 gives null.
        PageType[] types = PageType.values();
        for (PageType type : types) {
            if (type.getValue() == pageValue) {
                return type;
            }
        }
        return null;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each constant is one shared instance, so a changed value affects every later lookup; if two
     * constants share a value, getPageByValue returns the one declared first.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setTitle(int title) {
        this.title = title;
    }

}
