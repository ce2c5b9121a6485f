/*
 * Shows a dialog that cannot be cancelled, inflated from an asset XML layout and sized as a share
 * of the screen. Its message gets tappable blue phrases. Callers fill the fields with chained
 * setters and call show. onCreate runs once to inflate, size and wire the views. Every show calls
 * refreshView, which writes the fields into the views and then rebuilds the message as spannable
 * text. Each linked phrase found in the message calls into McSdkManager with the activity context,
 * and the two bottom buttons report to an optional OnClickBottomListener.
 */
package com.t.niqoill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.McSdkManager;
import com.t.ui.Callback;

public class CommonDialog2 extends Dialog {
    /**
     * Root of the inflated asset layout; null before onCreate or if inflation failed.
     */
    View lay;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    /**
     * -1 means no image, so refreshView hides the image view.
     */
    private int imageResId = -1;
    /**
     * When true, the negative button and its divider are hidden.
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
     * Display size in pixels, read once at construction; onCreate derives the dialog width from
     * it.
     */
    private int screenWidth, screenHeight;

    public CommonDialog2(Context context) {
        super(context);
        actContext = context;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Runs on the first show. The views must be inflated and attached before they are sized,
     * looked up, filled and wired, in that order.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lay = getAssetsLayout("res/layout/common_dialog_layout_sdk1.xml");

        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(lay);

        /*设置内容view 宽高*/
        FrameLayout.LayoutParams vlp;
        // Dialog width is 9/8 of the screen height in landscape and three quarters of the screen
        // width in portrait, and the height wraps the content. For example, 1920x1080 gives
        // 9*1080/8 = 1215 px, and 1080x1920 gives 3*1080/4 = 810 px.
        if (screenWidth > screenHeight) {
            vlp = new FrameLayout.LayoutParams(9 * screenHeight / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            vlp = new FrameLayout.LayoutParams(3 * screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Centres the sized root inside the window content area.
        vlp.gravity = Gravity.CENTER;
        lay.setLayoutParams(vlp);

        this.setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
        this.setCancelable(false);
    }

    /**
     * Inflates a compiled layout XML under the APK's assets folder, adding the 'assets/' prefix.
     * On any failure it prints the error and returns null.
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
     * Finds a descendant by tag, or returns null when none carries the tag.
     */
    public View getViewByTag(View viewGroup, Object tag) {
        return viewGroup.findViewWithTag(tag);
    }

    /**
     * Looks up a resource id by name and type in the app's package; the result is 0 when no such
     * resource exists.
     */
    public static int getResId(Context actContext, String name, String defType) {
        return actContext.getResources().getIdentifier(name, defType,
                actContext.getPackageName());
    }

    /**
     * Taps are forwarded only if a listener is set at the moment of the tap; the dialog itself is
     * not dismissed.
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
     * Writes the fields into the views, and then turns known phrases in the message into links.
     * Empty button texts fall back to fixed default labels.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message keeps the layout's own text, and the link search below then runs on
        // that text.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意并继续");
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

        // One builder, holding the shown text that the link offsets are searched in, is shared by
        // both addTextClick calls, so every span is applied to the same text and all links stay in
        // the final setText.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(messageTv.getText());

        // Links the first occurrence of this six-character phrase, brackets included, to
        // McSdkManager's ysxy with the activity context; if the phrase is absent, nothing changes.
        addTextClick(style, "《隐私政策》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().ysxy(actContext);
            }
        });

        // Links the first occurrence of this eight-character phrase to yhxy in the same way.
        addTextClick(style, "《用户服务协议》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().yhxy(actContext);
            }
        });


    }

    /**
     * The offsets come from the TextView's current text, which has the same characters as the
     * builder because the builder was filled from it. Only the first occurrence is linked, and a
     * missing phrase returns before the view is touched. For example, a six-character phrase found
     * at index 10 spans 10 to 16.
     */
    public void addTextClick(SpannableStringBuilder style, String ctext, Callback cb) {
        // 设置超链接的文本前景色是蓝色
        int start = messageTv.getText().toString().indexOf(ctext);
        if (start < 0) {
            return;
        }
        int end = start + ctext.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                cb.doCallBack();
            }
        };
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the phrase does not join the
        // span.
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(style);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to ClickableSpan; without it the phrase would be coloured
        // but not clickable.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the builder again after the colour span is added makes the shown text carry both
        // spans.
        messageTv.setText(style);
    }

    @Override
    public void show() {
        // The first show refreshes twice, once in onCreate and once here. Later shows pick up any
        // setter changes once.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) getViewByTag(lay, "negtive_sdk");
        positiveBn = (Button) getViewByTag(lay, "positive_sdk");
        titleTv = (TextView) getViewByTag(lay, "title_sdk");
        messageTv = (TextView) getViewByTag(lay, "message_sdk");
        imageIv = (ImageView) getViewByTag(lay, "image_sdk");
        columnLineView = getViewByTag(lay, "column_line_sdk");

        // Here the scroll area only fills its parent; the dialog's overall size is set in
        // onCreate.
        FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
        FrameLayout.LayoutParams vlp;
        vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        vlp.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(vlp);
    }

    /**
     * Returns this so that the call can be chained before show.
     */
    public CommonDialog2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public CommonDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog2 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog2 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog2 setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog2 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Callbacks for the bottom buttons; the negative one is reachable only when isSingle is false.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

}
