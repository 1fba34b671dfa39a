/*
 * Binds PlaylistPlayerActivity's view fields and click handling to a layout's views using
 * Butterknife helpers, and undoes that binding in unbind. The constructor looks up each view by
 * resource id, stores it in the matching activity field and attaches a debouncing listener that
 * forwards each click to the activity's single onClick(View). Views that get a listener are also
 * kept in this object's own fields, so unbind can detach those listeners after clearing the
 * activity's fields. The binding is single-use, since unbind may run once.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class PlaylistPlayerActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is set in the constructor and nulled by unbind, which uses null to
     * detect a second call.
     */
    private PlaylistPlayerActivity target;

    /**
     * Views that received a click listener, kept only so unbind can remove it; the first six also
     * back activity fields.
     */
    private View ivBackView;
    private View rlPlayerviewContainerView;
    private View ivPlayBtnView;
    private View tvGiveUpView;
    private View tvInsNowView;
    private View ivTvBtnView;
    /**
     * Four views bound for clicks alone, with no activity field of their own.
     */
    private View clickViewA;
    private View clickViewB;
    private View clickViewC;
    private View clickViewD;

    /**
     * Binds against the window's decor view, so it is meant to run once the activity's layout is
     * in place, or the required lookups fail.
     */
    @UiThread
    public PlaylistPlayerActivity_ViewBinding(PlaylistPlayerActivity playlistPlayerActivity) {
        this(playlistPlayerActivity, playlistPlayerActivity.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id makes Butterknife throw, with the quoted
     * description naming the field or method in the message. A layout change that drops any of
     * these ids therefore fails at bind time rather than later.
     */
    @UiThread
    public PlaylistPlayerActivity_ViewBinding(final PlaylistPlayerActivity playlistPlayerActivity, View view) {
        this.target = playlistPlayerActivity;
        // findRequiredViewAsType both finds the view and casts it to the given class, failing if
        // the view is of another type.
        playlistPlayerActivity.player_view = Utils.findRequiredViewAsType(view, R.id.dCdf, "field 'player_view'", StyledPlayerView.class);
        playlistPlayerActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.dgJE, "field 'tv_title'", TextView.class);
        playlistPlayerActivity.btn_retry = Utils.findRequiredViewAsType(view, R.id.dEub, "field 'btn_retry'", Button.class);

        // Views that are both a field and a click target are fetched first as a plain View, then
        // cast with castView, so one lookup serves the field, the listener and the stored
        // reference.
        View ivSback = Utils.findRequiredView(view, R.id.deGU, "field 'iv_back' and method 'onClick'");
        playlistPlayerActivity.iv_back = Utils.castView(ivSback, R.id.deGU, "field 'iv_back'", ImageView.class);
        ivBackView = ivSback;
        // DebouncingOnClickListener passes a click to doClick and then ignores further clicks
        // until it re-enables itself on the main thread, which keeps a double tap from running
        // onClick twice. onClick has to tell views apart by id, since all ten listeners call it.
        ivSback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });

        View rlContainer = Utils.findRequiredView(view, R.id.dHHM, "field 'rl_playerview_container' and method 'onClick'");
        playlistPlayerActivity.rl_playerview_container = Utils.castView(rlContainer, R.id.dHHM, "field 'rl_playerview_container'", RelativeLayout.class);
        rlPlayerviewContainerView = rlContainer;
        rlContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });


        // Display-only views are found and cast but given no listener, so unbind only has to null
        // their fields.
        playlistPlayerActivity.rv_data = Utils.findRequiredViewAsType(view, R.id.dIrn, "field 'rv_data'", RecyclerView.class);
        playlistPlayerActivity.tv_bar_down = Utils.findRequiredViewAsType(view, R.id.ddRV, "field 'tv_bar_down'", TextView.class);
        playlistPlayerActivity.tv_bar_fav = Utils.findRequiredViewAsType(view, R.id.dErN, "field 'tv_bar_fav'", TextView.class);
        playlistPlayerActivity.tv_bar_palyall = Utils.findRequiredViewAsType(view, R.id.dLkH, "field 'tv_bar_palyall'", TextView.class);
        playlistPlayerActivity.m_poster_cover = Utils.findRequiredViewAsType(view, R.id.deuP, "field 'm_poster_cover'", ImageView.class);
        playlistPlayerActivity.m_poster_cover_two = Utils.findRequiredViewAsType(view, R.id.dAJY, "field 'm_poster_cover_two'", ImageView.class);
        playlistPlayerActivity.progressSeekBar = Utils.findRequiredViewAsType(view, R.id.dDgM, "field 'progressSeekBar'", SeekBar.class);
        playlistPlayerActivity.tv_m_start_time = Utils.findRequiredViewAsType(view, R.id.dkEn, "field 'tv_m_start_time'", TextView.class);
        playlistPlayerActivity.tv_m_end_time = Utils.findRequiredViewAsType(view, R.id.dMtQ, "field 'tv_m_end_time'", TextView.class);
        playlistPlayerActivity.play_status_flag = Utils.findRequiredViewAsType(view, R.id.dEzV, "field 'play_status_flag'", IconImageView.class);

        View seakBittPalySome = Utils.findRequiredView(view, R.id.dnAi, "field 'iv_play_btn' and method 'onClick'");
        playlistPlayerActivity.iv_play_btn = Utils.castView(seakBittPalySome, R.id.dnAi, "field 'iv_play_btn'", IconImageView.class);
        ivPlayBtnView = seakBittPalySome;
        seakBittPalySome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });

        playlistPlayerActivity.rl_playerview_guide = Utils.findRequiredViewAsType(view, R.id.dBXG, "field 'rl_playerview_guide'", RelativeLayout.class);
        playlistPlayerActivity.iv_app_icon = Utils.findRequiredViewAsType(view, R.id.dFzC, "field 'iv_app_icon'", ImageView.class);
        playlistPlayerActivity.tv_guide_tips = Utils.findRequiredViewAsType(view, R.id.dbzq, "field 'tv_guide_tips'", TextView.class);

        View tvgiveup = Utils.findRequiredView(view, R.id.dDdE, "field 'tv_give_up' and method 'onClick'");
        playlistPlayerActivity.tv_give_up = Utils.castView(tvgiveup, R.id.dDdE, "field 'tv_give_up'", TextView.class);
        tvGiveUpView = tvgiveup;
        tvgiveup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });

        View tvinwnow = Utils.findRequiredView(view, R.id.dkny, "field 'tv_ins_now' and method 'onClick'");
        playlistPlayerActivity.tv_ins_now = Utils.castView(tvinwnow, R.id.dkny, "field 'tv_ins_now'", TextView.class);
        tvInsNowView = tvinwnow;
        tvinwnow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });



        playlistPlayerActivity.iv_s_icon_m_l_playall = Utils.findRequiredViewAsType(view, R.id.djVJ, "field 'iv_s_icon_m_l_playall'", IconImageView.class);
        playlistPlayerActivity.iv_s_icon_m_l_fav = Utils.findRequiredViewAsType(view, R.id.dMZJ, "", IconImageView.class);
        playlistPlayerActivity.iv_s_icon_m_l_down = Utils.findRequiredViewAsType(view, R.id.dAqT, "field 'iv_s_icon_m_l_down'", IconImageView.class);

        View tvBtn = Utils.findRequiredView(view, R.id.dlKe, "field 'iv_tv_btn' and method 'onClick'");
        playlistPlayerActivity.iv_tv_btn = Utils.castView(tvBtn, R.id.dlKe, "field 'iv_tv_btn'", IconImageView.class);
        ivTvBtnView = tvBtn;
        tvBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });


        // Click-only views use findRequiredView without a cast, since no typed field receives
        // them.
        View viewClickA = Utils.findRequiredView(view, R.id.dDYn, "method 'onClick'");
        clickViewA = viewClickA;
        viewClickA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });
        

        View vClickShoucang = Utils.findRequiredView(view, R.id.dBWh, "method 'onClick'");
        clickViewB = vClickShoucang;
        vClickShoucang.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });


        View vClickDown = Utils.findRequiredView(view, R.id.dBJx, "method 'onClick'");
        clickViewC = vClickDown;
        vClickDown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });


        View vClickPlayall = Utils.findRequiredView(view, R.id.dChF, "method 'onClick'");
        clickViewD = vClickPlayall;
        vClickPlayall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playlistPlayerActivity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of calling
        // setOnClickListener on the nulled view fields.
        PlaylistPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the rest, so the guard above still trips if a later step
        // throws.
        this.target = null;
        // All 25 fields assigned in the constructor are reset, dropping the activity's references
        // to the views.
        target.player_view = null;
        target.tv_title = null;
        target.btn_retry = null;
        target.iv_back = null;
        target.rl_playerview_container = null;
        target.rv_data = null;
        target.tv_bar_down = null;
        target.tv_bar_fav = null;
        target.tv_bar_palyall = null;
        target.m_poster_cover = null;
        target.m_poster_cover_two = null;
        target.progressSeekBar = null;
        target.tv_m_start_time = null;
        target.tv_m_end_time = null;
        target.play_status_flag = null;
        target.iv_play_btn = null;
        target.rl_playerview_guide = null;
        target.iv_app_icon = null;
        target.tv_guide_tips = null;
        target.tv_give_up = null;
        target.tv_ins_now = null;
        target.iv_s_icon_m_l_playall = null;
        target.iv_s_icon_m_l_fav = null;
        target.iv_s_icon_m_l_down = null;
        target.iv_tv_btn=null;

        // Each of the ten listener views loses its listener, which releases the anonymous listener
        // and its reference to the activity; then the stored view is released.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlPlayerviewContainerView.setOnClickListener(null);
        rlPlayerviewContainerView = null;
        ivPlayBtnView.setOnClickListener(null);
        ivPlayBtnView = null;
        tvGiveUpView.setOnClickListener(null);
        tvGiveUpView = null;
        tvInsNowView.setOnClickListener(null);
        tvInsNowView = null;
        ivTvBtnView.setOnClickListener(null);
        ivTvBtnView = null;
        clickViewA.setOnClickListener(null);
        clickViewA = null;
        clickViewB.setOnClickListener(null);
        clickViewB = null;
        clickViewC.setOnClickListener(null);
        clickViewC = null;
        clickViewD.setOnClickListener(null);
        clickViewD = null;
    }
}
