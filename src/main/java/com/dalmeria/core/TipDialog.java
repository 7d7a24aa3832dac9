/*
 * Builds a fixed two-button dialog in code and wraps show and dismiss around it. The constructor
 * lays out the whole view tree and creates the AlertDialog once, so show and dismiss act on that
 * one instance. The left button calls the registered cancel listener and then dismisses. The right
 * button opens a decoded address in a viewing activity and leaves the dialog open. The isShowing
 * flag stops show and dismiss from acting twice in a row.
 */
package com.dalmeria.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog {
    /**
     * Callback for the left button; it runs before dismiss, so the dialog is still showing when
     * the listener is called.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    private Context context;
    private AlertDialog dialog;
    private OnCancelListener cancelListener;
    /**
     * Changed only by show and dismiss, so it is not updated if the dialog closes some other way.
     */
    private boolean isShowing = false;

    // 颜色定义
    private int primaryColor = 0xFFDC5342; // 温暖橙色
    private int textColor = 0xFF333333;     // 深灰色
    private int secondaryTextColor = 0xFF666666; // 浅灰色

    public TipDialog(Context context) {
        this.context = context;
        createDialog();
    }

    /**
     * Runs from the constructor and sets dialog, which show and dismiss check for null before use.
     */
    private void createDialog() {
        // 创建主容器布局
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(16));
        
        // 设置背景圆角 - 明确指定白色背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE); // 强制白色背景
        // The rounded white shape shows its corners only because the window background is set to
        // transparent further down.
        background.setCornerRadius(dpToPx(8));
        mainLayout.setBackground(background);
        
        // 设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mainLayout.setLayoutParams(layoutParams);

        // 标题
        SpannableString titleText = new SpannableString("温馨提示");
        TextView titleView = createTextView(titleText, 18, true, textColor);
        titleView.setGravity(Gravity.CENTER);
        // The title width is a fixed 300 dp, independent of the window width set later, with its
        // text centred inside that box.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            dpToPx(300),
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.bottomMargin = dpToPx(16);
        mainLayout.addView(titleView, titleParams);

        // 消息 - 使用Base64编码
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
        String fullMessage = DataUtils.base64Decode("5pu05aSa5pWZ5aa55aa55byA6L2m5ri45oiP5bC95Zyo6Jmr6Jmr5Yqp5omLYXBw");
        String keyword = DataUtils.base64Decode("6Jmr6Jmr5Yqp5omL");
        // indexOf returns -1 when the keyword does not occur, so the span below is skipped and the
        // whole message keeps the plain text colour.
        int startIndex = fullMessage.indexOf(keyword);
        messageBuilder.append(fullMessage);
        if (startIndex > -1) {
            ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
            // EXCLUSIVE_EXCLUSIVE stops the red span from growing over text later inserted at
            // either edge.
            messageBuilder.setSpan(redColor, 
                startIndex, startIndex + keyword.length(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView messageView = createTextView(messageBuilder, 16, false, textColor);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageParams.bottomMargin = dpToPx(8);
        mainLayout.addView(messageView, messageParams);

        // 按钮容器
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(35)
        );
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayoutParams.topMargin = dpToPx(16);

        mainLayout.addView(buttonLayout, buttonLayoutParams);

        // 取消按钮
        TextView cancelButton = createTextView(
            new SpannableString("知道了"),
            14,
            false,
            primaryColor
        );
        GradientDrawable cancelBg = new GradientDrawable();
        cancelBg.setColor(Color.parseColor("#E8E8E8"));
        cancelBg.setCornerRadius(dpToPx(13));
        cancelButton.setBackground(cancelBg);
        // Replaces the primaryColor passed to createTextView, so the cancel text is grey on a
        // light grey pill.
        cancelButton.setTextColor(Color.parseColor("#999999"));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and dismiss follows; with no listener set, the button
                // only closes the dialog.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Both buttons use width 0 with weight 1, so they split the row width equally after the
        // confirm button's 15 dp left margin.
        cancelParams.weight = 1;
        buttonLayout.addView(cancelButton, cancelParams);

        // 确定按钮 - 使用Base64编码
        TextView confirmButton = createTextView(
            new SpannableString(DataUtils.base64Decode("5Y676Jmr6Jmr5a6Y572R")),
            14,
            false,
            primaryColor
        );
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(primaryColor);
        confirmBg.setCornerRadius(dpToPx(13));
        confirmButton.setBackground(confirmBg);
        // Replaces the primaryColor given above, so white text sits on the primaryColor fill.
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decodes the address on each click and opens it with ACTION_VIEW; startActivity
                // throws if no activity can handle the intent, and the dialog stays open
                // afterwards.
                Intent intent = new Intent(Intent.ACTION_VIEW, 
                    Uri.parse(DataUtils.base64Decode("aHR0cHM6Ly9jY3pzYXBwLmNvbS9ob21lLmh0bWw/Y29kZT10YW5jaHVhbmc=")));
                context.startActivity(intent);
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        confirmParams.weight = 1;
        confirmParams.leftMargin = dpToPx(15);
        buttonLayout.addView(confirmButton, confirmParams);

        // 使用Dark主题
        AlertDialog.Builder builder = new AlertDialog.Builder(
            context, 
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        );
        
        builder.setView(mainLayout);
        // Back presses and outside touches do not close the dialog, so in this class only the left
        // button dismisses it.
        builder.setCancelable(false);
        dialog = builder.create();

        // 设置Dialog窗口背景透明
        Window window = dialog.getWindow();
        // requestFeature is only allowed before the window content is set, which an AlertDialog
        // does when it is first shown, so this block must stay ahead of show.
        if (window != null) {
            // 设置窗口背景为完全透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            
            // 移除标题栏 - 设置无标题样式
            window.requestFeature(Window.FEATURE_NO_TITLE);
            
            // 设置遮罩效果
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.6f; // 设置遮罩透明度，0.6表示60%的黑色遮罩
            // For example, a 1080 px wide screen gives an 864 px window; the cast drops any
            // fraction.
            params.width = (int) (getScreenWidth() * 0.8); // 宽度为屏幕的80%
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            window.setAttributes(params);
        }
    }

    /**
     * The size is in sp, since single-argument setTextSize uses scaled pixels; bold keeps the
     * current typeface family and only adds the style.
     */
    private TextView createTextView(Spannable text, int size, boolean bold, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        return textView;
    }

    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 2.75 is
        // 35.75, plus 0.5 is 36.25, giving 36.
        return (int) (dp * density + 0.5f);
    }

    // 获取屏幕宽度
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            return windowManager.getDefaultDisplay().getWidth();
        }
        // Used only when the window service lookup returns null.
        return 1080; // 默认宽度
    }

    public void dismiss() {
        // Has no effect unless show ran earlier, so repeated calls do nothing.
        if (dialog != null && isShowing) {
            dialog.dismiss();
            isShowing = false;
        }
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        // A second call without dismiss in between leaves the dialog shown once.
        if (dialog != null && !isShowing) {
            dialog.show();
            isShowing = true;
        }
    }
}
