/*
 * Draws a six-cell password box over an edit field: a white filled rectangle, five vertical
 * dividers and one black dot for each character entered. onTextChanged records only the text
 * length and calls invalidate, and onDraw then reads the measured size and draws the rectangle,
 * dividers and dots in that order, so later shapes sit on top of earlier ones. The key listener
 * setter always hands null to the base class.
 */
package com.seldebex.commonlibsinterface.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.support.v7.widget.AppCompatEditText
import android.text.method.KeyListener
import android.util.AttributeSet

/**
 * 功能：密码框
 */
class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 将attrs传递给父类
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 画笔
    private lateinit var borderPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var passwordPaint: Paint

    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * This count sets both the divider spacing and the dot spacing: with a width of 600 each cell
     * is 100 pixels wide.
     */
    private val cellCount = 6 // 密码格子数量
    private var passwordLength = 0 // 当前输入内容长度
    private val circleRadius = 20 // 圆点半径
    init {
        initPaints()
    }

    private fun initPaints() {
        isFocusable = true
        borderPaint = Paint()
        borderPaint.strokeWidth = 8f
        borderPaint.color = Color.WHITE
        borderPaint.style = Paint.Style.FILL
        linePaint = Paint()
        linePaint.color = Color.parseColor("#F5F5F5")
        linePaint.strokeWidth = 4f
        passwordPaint = Paint()
        passwordPaint.color = Color.BLACK
        passwordPaint.strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 获取宽高
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // The rectangle is filled after super.onDraw, so it paints over the text the base class
        // drew, and only the dots stay visible.
        drawBorder(canvas) // 绘制边框（矩形）
        drawDividers(canvas) // 绘制分割线（竖直线）
        drawPasswordDots(canvas) // 绘制密码点（圆形）
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun drawBorder(canvas: Canvas) {
        canvas.drawRect(
            0f, 0f,
            viewWidth.toFloat(), viewHeight.toFloat(), borderPaint
        )
    }

    private fun drawDividers(canvas: Canvas) {
        for (i in 1 until cellCount) {
            // The multiplication happens before the integer division: with a width of 600, i from
            // 1 to 5 gives x = 100, 200, 300, 400, 500.
            val x = (viewWidth * i / cellCount).toFloat()
            canvas.drawLine(x, 12f, x, (viewHeight - 12).toFloat(), linePaint)
        }
    }
    private fun drawPasswordDots(canvas: Canvas) {
        val centerY = viewHeight / 2
        val cellCenterX = viewWidth / cellCount / 2
        for (i in 0 until passwordLength) {
            // With a width of 600, cellCenterX is 50, so the dots land at 50, 150, 250 and so on,
            // the centre of each cell.
            val x = (viewWidth * i / cellCount).toFloat() + cellCenterX.toFloat()
            canvas.drawCircle(x, centerY.toFloat(), circleRadius.toFloat(), passwordPaint)
        }
    }

    // 输入框内容改变时调用
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Only the length is kept, and the characters themselves are never drawn.
        passwordLength = text.toString().length // 获取当前密码长度
        invalidate() // 重绘
    }

    // 清空密码输入框
    fun clear() {
        // setText("") fires onTextChanged, which sets passwordLength back to 0 before the redraw.
        setText("") // 清空文本
        invalidate() // 重绘
    }


    override fun setKeyListener(input: KeyListener) {
        // Whatever listener the caller passes is ignored, and null is always set instead.
        super.setKeyListener(null) // 禁用默认键盘事件监听
    }
}
