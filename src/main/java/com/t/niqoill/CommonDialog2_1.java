/*
 * Shows a dialog that cannot be cancelled, inflated from its own asset XML layout and sized as a
 * share of the screen, with a title image decoded from a PNG in the assets. Chained setters store
 * the text, an image and single-button mode. onCreate runs once on the first show to inflate,
 * size, look up and wire the views. Each show then calls refreshView, which fills the views and
 * makes three known phrases in the message tappable and blue. Each linked phrase calls
 * McSdkManager with the activity context. The bottom buttons report to an optional
 * OnClickBottomListener.
 */
package com.t.niqoill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.IOException;
import java.io.InputStream;

public class CommonDialog2_1 extends Dialog {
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
     * Must be an Activity, because the constructor casts it to read the display size; it is also
     * used to open the asset files.
     */
    private Context actContext;
    /**
     * Display size in pixels, read once at construction and used for the dialog width.
     */
    private int screenWidth, screenHeight;

    public CommonDialog2_1(Context context) {
        super(context);
        actContext = context;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Runs on the first show. Inflate and attach come first, then sizing, view lookup, filling and
     * wiring, each depending on the step before.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout file, which initView expects to contain a view tagged title_image.
        lay = getAssetsLayout("res/layout/common_dialog_layout_sdk_1.xml");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(lay);

        /*设置内容view 宽高*/
        FrameLayout.LayoutParams vlp;
        // Width equals the screen height in landscape (4*h/4) and three quarters of the screen
        // width in portrait; the height wraps the content. For example, 1920x1080 gives 1080 px,
        // and 1080x1920 gives 3*1080/4 = 810 px.
        if (screenWidth > screenHeight) {
            vlp = new FrameLayout.LayoutParams(4 * screenHeight / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            vlp = new FrameLayout.LayoutParams(3 * screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        vlp.gravity = Gravity.CENTER;
        lay.setLayoutParams(vlp);
        // Neither an outside tap nor, after setCancelable(false), a back press closes the dialog.
        this.setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
        this.setCancelable(false);
    }

    /**
     * Inflates a compiled layout XML from the APK's assets folder, adding the 'assets/' prefix. It
     * returns null after printing any failure.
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
     * Finds a descendant by tag, or returns null when nothing carries the tag.
     */
    public View getViewByTag(View viewGroup, Object tag) {
        return viewGroup.findViewWithTag(tag);

    }

    /**
     * Looks up a resource id by name and type in the app's package; the result is 0 if no such
     * resource exists.
     */
    public static int getResId(Context actContext, String name, String defType) {
        return actContext.getResources().getIdentifier(name, defType,
                actContext.getPackageName());
    }

    /**
     * Listener presence is checked on each tap, so the listener can be set before or after show.
     * The dialog stays open after a tap.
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
     * Copies the fields into the views, so setters called after creation apply on the next show.
     * Empty button texts get fixed default labels, and an empty title hides the title view.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message keeps the layout's own text, and the links below are then searched for
        // in that text.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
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

        // The builder holds the shown text, which the link offsets below are searched in.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(messageTv.getText());
        String ctext = "《隐私政策》";

        // Only the first occurrence of the six-character phrase is found.
        int start = messageTv.getText().toString().indexOf(ctext);
        // end is computed before the check but used only when the phrase was found; with start at
        // -1 it would be 5 and is ignored.
        int end = start + ctext.length();
        if (start >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Goes to the same target, ysxy, as the phrase linked next.
                    McSdkManager.getInstance().ysxy(actContext);
                }
            };
            style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTv.setText(style);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            messageTv.setText(style);
        }

        // The phrase includes a space, so the message must contain it with that space for the link
        // to be added.
        addTextClick("《产品隐私说 明》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().ysxy(actContext);
            }
        });
        // Links the first occurrence of this six-character phrase to yhxy.
        addTextClick("《用户协议》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().yhxy(actContext);
            }
        });


    }

    /**
     * Takes no builder: each call rebuilds from the current text, so calls can be made in any
     * order after the message is set. If the phrase is absent, the method returns without changing
     * the view.
     */
    public void addTextClick(String ctext, Callback cb) {
        // This builder starts from the shown text, so the links added before this call stay.
        SpannableStringBuilder style = new SpannableStringBuilder(messageTv.getText());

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
        // With EXCLUSIVE_EXCLUSIVE, the span does not grow when text is inserted at its edges.
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(style);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text again after the colour span is added shows both the clickable span and
        // the colour span.
        messageTv.setText(style);
    }

    @Override
    public void show() {
        // onCreate already refreshes on the first show, so the first show refreshes twice; later
        // shows refresh once.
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

        // The scroll area fills its parent; the dialog size comes from onCreate.
        FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
        FrameLayout.LayoutParams vlp;
        vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        vlp.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(vlp);

        ImageView logoTitle = (ImageView) getViewByTag(lay, "title_image");
        // The file name has no folder prefix, so it is read from the root of the assets folder.
        Bitmap logo = getImageFromAssetsFile(actContext,"logo_title.png");
        // The bitmap is set as the view's background rather than its image source.
        logoTitle.setBackground(new BitmapDrawable(logo));

    }


    /**
     * Passes the name to AssetManager.open as given, with no 'assets/' prefix. It returns null if
     * opening fails or if BitmapFactory cannot decode the stream.
     */
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns this so that the call can be chained with the other setters.
     */
    public CommonDialog2_1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public CommonDialog2_1 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog2_1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog2_1 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog2_1 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog2_1 setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog2_1 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Callbacks for the two bottom buttons; onNegtiveClick is reachable only when isSingle is
     * false.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

}
