/*
 * Shows a bottom comment dialog in which the user can switch between the soft keyboard and a paged
 * emoji panel. The constructor builds the dialog, and its view callback wires the panel, the
 * toggle icon and the text field. Picking an emoji inserts its bracketed name at the cursor and
 * then re-renders the whole text, so every bracketed name with a known image is drawn as that
 * image. The two show methods keep the panel's visibility, the icon and the dialog height in step.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.comment.adapter.EmojiViewPagerAdapter;
import com.quaratia.WorldWideCard.module.comment.model.EmojiManage;
import com.quaratia.WorldWideCard.module.comment.model.EmojiModel;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentBottomDialog {

    /**
     * Both heights are computed when the class loads, so the App context must already be available
     * at that time.
     */
    private static final int defaultHeight = dpToPx(64);
    private static final int emojiHeight = dpToPx(240);


    private BaseDialog mDialog;
    private ImageView mImageIcon;
    private CommentEditText mEdiText;
    private RollPagerView mViewPage;

    private EmojiViewPagerAdapter emojiAdapter;

    public CommentBottomDialog(FragmentManager manager){
        mDialog = BdDialog.create(manager)
                .setLayoutRes(R.layout.comment_dialog)
                .setHeight(defaultHeight)
                .setGravity(Gravity.BOTTOM)
                .setViewListener(v -> initView(v))
                .show();
    }

    void initView(View view){
        mViewPage = ButterKnife.findById(view,R.id.comment_emoji_viewPager);
        mImageIcon = ButterKnife.findById(view,R.id.comment_img_emoji);
        mEdiText = ButterKnife.findById(view,R.id.comment_tv);

        List<List<EmojiModel>> emList = EmojiManage.getInstance().getEmojiViewPageData();

        // The item click callback treats the last cell of the item adapter as a delete key and
        // every other cell as an emoji.
        emojiAdapter = new EmojiViewPagerAdapter(App.getContext(), emList, ((position, item) -> {
            if (position == emojiAdapter.getItemAdapter().getItemCount()-1){
                // Sending a real DEL key event lets the text field remove the character or span
                // before the cursor, as the keyboard would.
                mEdiText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }else {
                addEmoji(item);
            }
        }));

        emojiAdapter.init(mViewPage);

        // The icon acts as a toggle, and the current visibility of the panel decides which view to
        // show next.
        mImageIcon.setOnClickListener(v -> {
            if (!mViewPage.isShown()){
                showEmojiView();
            }else {
                showKeyBordView();
            }
        });

        mEdiText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (mViewPage.isShown()){
                    showKeyBordView();
                }
            }
            // Returning false leaves the touch to the EditText, so the cursor still moves and the
            // field still takes focus.
            return false;
        });

    }

    /**
     * Inserts the emoji name at the cursor and restores the cursor after it; for example, text
     * "ab" with the cursor at 1 and name "[x]" becomes "a[x]b" with the cursor at 4.
     */
    private void addEmoji(EmojiModel item) {
        String emojiName = item.emojiName;

        int curPosition = mEdiText.getSelectionStart();

        StringBuilder sb = new StringBuilder(mEdiText.getText().toString());

        sb.insert(curPosition, emojiName);

        // The whole text is rebuilt as spans, so emoji inserted earlier are re-rendered along with
        // the new one.
        mEdiText.setText(getEmotionContent(App.getContext(), mEdiText, sb.toString()));

        mEdiText.setSelection(curPosition+emojiName.length());

    }

    /**
     * 分析文本中的表情,进行替换处理
     *
     * @param context 上下文
     * @param tv      显示表情的TextView
     * @param source  内容
     * @return SpannableString
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();
        // The pattern matches one or more word or listed characters between square brackets, and
        // each match is looked up as an emoji name.
        String regexEmotion = "\\[([\u4E00-\u9FA5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            int imgRes = EmojiManage.getInstance().getEmojiImageByName(key);
            // An image id of 0 means the name has no image, so that match stays as plain text.
            if (imgRes != 0) {
                // 压缩表情图片
                int size = (int) tv.getTextSize() * 13 / 10;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                spannableString.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }



    private void showEmojiView(){
        mEdiText.hideSoftInput();
        // hideSoftInput only posts its request, so the panel and the taller height are applied 100
        // ms later, after that request.
        mEdiText.postDelayed(() -> {
            mViewPage.setVisibility(View.VISIBLE);
            mImageIcon.setImageResource(R.drawable.comment_keybord_icon);
            mDialog.changeHeight(emojiHeight);
        },100);

    }

    /**
     * Reverses showEmojiView right away: it asks for the keyboard, hides the panel, restores the
     * emoji icon and shrinks the dialog to its default height.
     */
    private void showKeyBordView(){
        mEdiText.showSoftInput();
        mViewPage.setVisibility(View.GONE);
        mImageIcon.setImageResource(R.drawable.comment_emoji_icon);
        mDialog.changeHeight(defaultHeight);
    }


    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getContext().getResources().getDisplayMetrics());
    }

}
