/*
 * Lets the user type a word and either hands it to AccountManager as a code or opens
 * SearchResultActivity with it. The same handleCode check runs on every text change, on the
 * keyboard's search action and on a tap of the search label. When handleCode returns true, a
 * Refresh_UI broadcast carrying the value 2 is sent instead of opening results. initView needs the
 * bound views, so it is called from onActivityCreated, and setViewText supplies the hint and label
 * text.
 */
package com.ralderio.veed.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public class SearchFragment extends BaseFragment {
    //输入框
    @BindView(R.id.dMVF)
    EditText ed_text;
    /**
     * Tapping this label runs the same code-or-search decision as the keyboard's search action.
     */
    @BindView(R.id.dnVO)
    TextView tv_search;

    private void initView() {
        // Arguments exist only when the fragment was built through the two-argument newInstance;
        // the no-argument factory leaves the box empty.
        if (getArguments() != null) {
            // The TextWatcher is added after this line, so a prefilled word is not checked as a
            // code until the user edits it or presses search.
            ed_text.setText(getArguments().getString(SEARCHWORD));
        }
        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A recognised code refreshes the UI instead of searching
                if (AccountManager.getInstance().handleCode(s.toString(), getActivity())) {
                    // getActivity returns null once the fragment is detached, and the broadcast
                    // needs an Activity to send from.
                    if(getActivity() != null){
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        // The value 2 is what Refresh_UI receivers read; all three code paths send
                        // the same extra.
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        getActivity().sendBroadcast(intent);
                    }

                }
            }
        });

        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, but true is still returned below, so every
                // action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // handleCode is evaluated first, so it runs even with no Activity; only the
                    // broadcast depends on the null check.
                    if (AccountManager.getInstance().handleCode(v.getText().toString(), getActivity()) && getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        getActivity().sendBroadcast(intent);
                    }
                    else {
                        // When the text is not a code, it is passed to the results screen as
                        // typed, an empty string included.
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), v.getText().toString());
                        getActivity().startActivity(intent);
                    }
                }
                return true;
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same decision as the editor action, reading the text straight from the input
                // box.
                if (AccountManager.getInstance().handleCode(ed_text.getText().toString(), getActivity()) && getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.Refresh_UI);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    getActivity().sendBroadcast(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ed_text.getText().toString());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Key shared by newInstance, which writes the word, and initView, which reads it back.
     */
    public static final String SEARCHWORD = "search_word";

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Only word is put into the arguments, under SEARCHWORD, for initView to place in the input
     * box.
     */
    public static SearchFragment newInstance(int source, String word) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(SEARCHWORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3sportive_shadow;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void setViewText() {
        // Both texts are resolved through AppContext rather than the fragment's own resources.
        ed_text.setHint(AppContext.getString(R.string.MSearch_code_here_for_more));
        tv_search.setText(AppContext.getString(R.string.MSearch));
    }
}
