/*
 * A TextView that, once laid out, measures its content with a StaticLayout at the view's width. If
 * the content runs past ellipsizeLines lines, it builds two clickable SpannableStrings. The
 * collapsed one is trimmed and ends in "...展开"; the expanded one ends in "收起", optionally capped
 * at expandableMaxLines. Clicking the trailing two-character label swaps the view's text between
 * the two stored strings. setContent must be called after the view is attached, because the work
 * waits for the next global layout pass.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import com.telmelio.duanjuapp.R

class ExpandableTextView : AppCompatTextView {
    /**
     * Line count of the collapsed form. Line ellipsizeLines - 1 is the line where the collapsed
     * text is cut.
     */
    private var ellipsizeLines: Int = 3
    /**
     * The collapsed and expanded texts stay null until setupContent sees content longer than
     * ellipsizeLines. The click handlers read these fields at click time.
     */
    private var ellipsizeString: SpannableString? = null
    private var notEllipsizeString: SpannableString? = null
    /**
     * 0 means the expanded form is never capped. Any other value is the line where the expanded
     * text is cut and "...收起" is appended.
     */
    private var expandableMaxLines: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes absent from XML fall back to 3 collapsed lines and 0 (no cap). The TypedArray
        // is recycled once both values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        ellipsizeLines = typedArray.getInteger(R.styleable.ExpandableTextView_ellipsizeLines, 3)
        expandableMaxLines =
            typedArray.getInteger(R.styleable.ExpandableTextView_expandableMaxLines, 0)
        typedArray.recycle()
    }

    /**
     * This constructor reads no styled attributes, so the defaults 3 and 0 apply.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Defers measuring until layout, because width is 0 before the view has been measured and
     * StaticLayout needs a real width to count lines.
     */
    fun setContent(content: String) {
        // 确保在视图布局完成之后再设置文本
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // If the first layout pass finds the view hidden or still 0 wide, the listener
                // removes itself anyway. The content is then never applied unless setContent is
                // called again.
                if (isShown && width > 0) {
                    // 获取布局后的宽度，并设置内容
                    setupContent(content, width)
                }
                // 数据第一次填充之后，不需要再去监听了
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Measures content with the view's own paint at the given width. That line count decides
     * whether any expand/collapse text is built at all.
     */
    private fun setupContent(content: String, expandableWidth: Int) {
        L.e("TAG","content=="+content)
        val staticLayout = StaticLayout.Builder.obtain(
            content, 0, content.length, paint, expandableWidth
        )
            // 指定对齐方式
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            // 指定行间距
            .setLineSpacing(0f, 1f)
            // 指定是否包含行的字体上、下 Padding
            .setIncludePad(false)
            .build()
        // Only content longer than ellipsizeLines gets the clickable forms. Since lineCount is
        // larger, the index ellipsizeLines - 1 used below exists.
        if (staticLayout.lineCount > ellipsizeLines) {
            //内容行数超过收起行数时，分别生成展开后和收起后的文本
            if (expandableMaxLines != 0) {
                //有最大展开行数时，区分内容行数是否超过最大展开行数
                if (staticLayout.lineCount > expandableMaxLines) {
                    // Here lineCount > expandableMaxLines, so line expandableMaxLines - 1 exists.
                    // The expanded text is trimmed on that line to leave room for the label.
                    val collapseLabel = "...收起"
                    //1.找到展开处最大行数
                    val lastLineWidth: Float =
                        staticLayout.getLineWidth(expandableMaxLines - 1) - paint.measureText("...展开")
                    //2.展开处最大行数开头，末尾
                    val lastLineStart = staticLayout.getLineStart(expandableMaxLines - 1)
                    var lastLineEnd = staticLayout.getLineEnd(expandableMaxLines - 1)
                    //3.判断展开处最大行数处宽度和剩余内容长度大小，循环截取收起内容
                    while (lastLineEnd > lastLineStart && paint.measureText(
                            content, lastLineStart, lastLineEnd
                        ) > lastLineWidth
                    ) {
                        lastLineEnd--
                    }
                    val newContent = content.substring(0, lastLineEnd)
                    notEllipsizeString =
                        SpannableString(newContent + collapseLabel).apply {
                            // The span covers length - 2 to length, exactly the two characters
                            // "收起". Clicking it shows the collapsed text stored in
                            // ellipsizeString.
                            setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        text = ellipsizeString
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = Color.parseColor("#FFFFFF")
                                        ds.isUnderlineText = false
                                        ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                                    }
                                },
                                length - 2,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                } else {
                    //1.收起未超过最大行数，收起为一整段啦
                    val notEllipsizeText = "$content 收起"
                    val notEllipsizeLayout = StaticLayout.Builder.obtain(
                        notEllipsizeText, 0, notEllipsizeText.length, paint, expandableWidth
                    )
                        // 指定对齐方式
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        // 指定行间距
                        .setLineSpacing(0f, 1f)
                        // 指定是否包含行的字体上、下 Padding
                        .setIncludePad(false)
                        .build()
                    // An extra line means appending " 收起" made the label wrap. The label is then
                    // placed on its own line instead.
                    if (notEllipsizeLayout.lineCount > staticLayout.lineCount) {
                        //2.如果这种方式不行，这说明存在换行带来的行计算，需要重新固定一行来区分收起
                        val spaceWidth = paint.measureText(" ")
                        val closeWidth = paint.measureText("收起")
                        // Pads the label so it ends near the right edge of the first line. For
                        // example, a 300 px first line, a 40 px "收起" and 5 px spaces give 52
                        // spaces.
                        val spaceNum: Int =
                            ((staticLayout.getLineWidth(0) - closeWidth) / spaceWidth).toInt()
                        val spaceStr = " ".repeat(spaceNum)
                        notEllipsizeString =
                            SpannableString("$content\n${spaceStr}收起").apply {
                                setSpan(
                                    object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            text = ellipsizeString
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.color = Color.parseColor("#FFFFFF")
                                            ds.isUnderlineText = false
                                            ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                                        }
                                    },
                                    length - 2,
                                    length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                    } else {
                        // The appended label fits without adding a line, so the single-paragraph
                        // text is used as it is.
                        notEllipsizeString =
                            SpannableString(notEllipsizeText).apply {
                                setSpan(
                                    object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            text = ellipsizeString
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.color = Color.parseColor("#FFFFFF")
                                            ds.isUnderlineText = false
                                            ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                                        }
                                    },
                                    length - 2,
                                    length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                    }
                }
            } else {
                //1.没有最大展开行数时，直接在全文末尾追加收起
                val notEllipsizeText = "$content 收起"
                // Same wrap check as the capped branch, used when no expanded-line cap is set.
                val notEllipsizeLayout = StaticLayout.Builder.obtain(
                    notEllipsizeText, 0, notEllipsizeText.length, paint, expandableWidth
                )
                    // 指定对齐方式
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    // 指定行间距
                    .setLineSpacing(0f, 1f)
                    // 指定是否包含行的字体上、下 Padding
                    .setIncludePad(false)
                    .build()
                if (notEllipsizeLayout.lineCount > staticLayout.lineCount) {
                    //2.如果这种方式不行，这说明存在换行带来的行计算，需要重新固定一行来区分收起
                    val spaceWidth = paint.measureText(" ")
                    val closeWidth = paint.measureText("收起")
                    // The spacing again uses the first line's width, not the view width. A short
                    // first line therefore pulls the label left.
                    val spaceNum: Int =
                        ((staticLayout.getLineWidth(0) - closeWidth) / spaceWidth).toInt()
                    val spaceStr = " ".repeat(spaceNum)
                    notEllipsizeString =
                        SpannableString("$content\n${spaceStr}收起").apply {
                            setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        text = ellipsizeString
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = Color.parseColor("#FFFFFF")
                                        ds.isUnderlineText = false
                                        ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                                    }
                                },
                                length - 2,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                } else {
                    // The appended " 收起" fits without adding a line, so it is used directly.
                    notEllipsizeString =
                        SpannableString(notEllipsizeText).apply {
                            setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        text = ellipsizeString
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = Color.parseColor("#FFFFFF")
                                        ds.isUnderlineText = false
                                        ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                                    }
                                },
                                length - 2,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                }
            }
            //这里都是用字符串来测量啦。不用ascii码测量。
            val expandLabel = "...展开"
            //1.找到展开处最小行数
            val lastLineWidth: Float =
                staticLayout.getLineWidth(ellipsizeLines - 1) - paint.measureText(expandLabel)
            //2.展开处最小行数开头，末尾
            val lastLineStart = staticLayout.getLineStart(ellipsizeLines - 1)
            // The collapsed text is trimmed the same way as the capped expanded text. The budget
            // is the actual width of line ellipsizeLines - 1 minus the width of "...展开".
            var lastLineEnd = staticLayout.getLineEnd(ellipsizeLines - 1)
            //3.判断展开处最小行数处宽度和剩余内容长度大小，循环截取展开内容
            while (lastLineEnd > lastLineStart && paint.measureText(
                    content, lastLineStart, lastLineEnd
                ) > lastLineWidth
            ) {
                lastLineEnd--
            }
            //4.如果剩余宽度大于1个字，就截取后追加展开，否则保留原文
            var ellipsizeContent = content
            // The trim stops at the line's start, so on a short line the label follows the line
            // before. If no character of the first line fits, the content is kept whole with no
            // "...展开", and the span then lands on its last two characters.
            if (lastLineEnd > 0) {
                val newContent = content.substring(0, lastLineEnd)
                ellipsizeContent = newContent + expandLabel
            }
            ellipsizeString = SpannableString(ellipsizeContent)
            // Clicking the last two characters swaps in notEllipsizeString. That string was built
            // above, so the field is already set when a click can happen.
            ellipsizeString!!.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    text = notEllipsizeString
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FFFFFF")
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.DEFAULT_BOLD  // 设置为加粗字体
                }
            }, ellipsizeString!!.length - 2, ellipsizeString!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            this.movementMethod = LinkMovementMethod.getInstance()
            this.setText(ellipsizeString)
        } else {
            // Short content is shown plainly. movementMethod and the stored strings keep whatever
            // an earlier call left in them.
            this.text = content
        }
    }
}
