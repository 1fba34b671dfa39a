package com.ralderio.veed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralderio.veed.data.bean.PlayerData;

/** The controls laid over the shared player view; what they offer follows the kind of data played. */
public class ControlView extends FrameLayout {
    private PlayerData.DataType dataType = PlayerData.DataType.VIDEO;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataType(PlayerData.DataType dataType) {
        this.dataType = dataType;
        setVisibility(dataType == PlayerData.DataType.AD ? GONE : VISIBLE);
    }

    public PlayerData.DataType getDataType() {
        return dataType;
    }
}
