/*
 * Shows a modal dialog whose layout is inflated from a compiled XML file in the app's assets, with
 * its views found by tag rather than by id. Callers set the text, an image and single-button mode
 * through chained setters, then call show. The first show runs onCreate, which inflates the
 * layout, sizes the scrolling content area from the screen size and wires the buttons. Every show
 * then calls refreshView to copy the stored fields into the views. Button taps go to the
 * OnClickBottomListener if one is set, and setCancelable(false) keeps a back press from closing
 * the dialog.
 */
package com.t.niqoill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonDialog1 extends Dialog {
    /**
     * Root view inflated from the asset layout in onCreate; it is null until then, and stays null
     * if inflation failed.
     */
    View lay;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    /**
     * -1 means no image, so refreshView hides the image view; any other value is passed to
     * setImageResource.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the divider next to it, leaving one
     * button.
     */
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;
    private Button negtiveBn, positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private View columnLineView;
    /**
     * Must be an Activity, because the constructor casts it to read the display size.
     */
    private Context actContext;
    /**
     * Display size in pixels, read once in the constructor and never updated; initView uses it to
     * choose the content height.
     */
    private int screenWidth, screenHeight;

    public CommonDialog1(Context context) {
        super(context);
        actContext = context;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Runs once, on the first show. The order matters: the layout must be inflated before
     * setContentView, and initView must look up the views before refreshView and initEvent use
     * them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lay = getAssetsLayout("res/layout/common_dialog_layout_sdk1.xml");

        // Window features must be requested before setContentView attaches the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(lay);
        this.setCanceledOnTouchOutside(true);

        // A transparent background and a match-parent window let the inflated layout fill the
        // screen without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        this.setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
        this.setCancelable(false);
    }

    /**
     * Inflates a compiled layout XML from the APK's assets folder. The 'assets/' prefix is added
     * here, so callers pass a path inside assets. Any failure is printed and null is returned.
     */
    public View getAssetsLayout(String filename) {
        View view = null;
        AssetManager am = actContext.getResources().getAssets();
        try {
            XmlResourceParser parser = am.openXmlResourceParser("assets/" + filename);
            view = ((LayoutInflater) actContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(parser, null);
            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Lookups go by tag rather than by id; the result is null when no view under the given root
     * carries the tag.
     */
    public View getViewByTag(View viewGroup, Object tag) {
        return viewGroup.findViewWithTag(tag);
    }

    /**
     * Resolves a resource id by name and type in the app's own package; Android returns 0 when no
     * such resource exists.
     */
    public static int getResId(Context actContext, String name, String defType) {
        return actContext.getResources().getIdentifier(name, defType,
                actContext.getPackageName());
    }

    /**
     * Each handler checks for a listener at tap time, so setOnClickBottomListener may be called
     * before or after show. Neither handler dismisses the dialog.
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });


    }

    /**
     * Writes the stored fields into the views, so setters called after creation take effect on the
     * next show. A null or empty title hides the title, an empty message keeps the layout's own
     * text, and empty button texts fall back to fixed default labels.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("不同意");
        }
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // On the first call, super.show runs onCreate, which already refreshes, so the views are
        // refreshed twice; later shows refresh once.
        super.show();
        refreshView();
    }

    private void initView() {
        // Each cast assumes the tagged view in the asset layout has the matching widget type.
        negtiveBn = (Button) getViewByTag(lay, "negtive_sdk");
        positiveBn = (Button) getViewByTag(lay, "positive_sdk");
        titleTv = (TextView) getViewByTag(lay, "title_sdk");
        messageTv = (TextView) getViewByTag(lay, "message_sdk");
        imageIv = (ImageView) getViewByTag(lay, "image_sdk");
        columnLineView = getViewByTag(lay, "column_line_sdk");

        /*设置内容view 宽高*/
        FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
        FrameLayout.LayoutParams vlp;
        // The content area fills the parent's width. Its height is half the screen height in
        // landscape and two thirds in portrait, with the multiplication done before the integer
        // division. For example, 1920x1080 gives 1080/2 = 540 px, and 1080x1920 gives 2*1920/3 =
        // 1280 px.
        if (screenWidth > screenHeight) {
            vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 1 * screenHeight / 2);
        } else {
            vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 2 * screenHeight / 3);
        }
        vlp.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(vlp);
    }

    /**
     * Returns this so that the call can be chained with the other setters before show.
     */
    public CommonDialog1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public CommonDialog1 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog1 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog1 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog1 setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog1 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Callbacks for the two bottom buttons. onNegtiveClick can only fire while the negative button
     * is visible, that is, while isSingle is false.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

}
