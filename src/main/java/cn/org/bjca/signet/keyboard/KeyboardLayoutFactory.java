/*
 * Builds the full-screen PIN entry panel as a tree of LinearLayouts, from top to bottom: a thin
 * spacer, a toolbar with two image keys and a caption, a framed row of six one-character PIN boxes
 * with a "forgot PIN" link, and two rows of six digit keys. Every size is a fraction of either the
 * portrait width or the longer screen side, so the proportions come out the same whichever way the
 * device is held. Rows, key areas and buttons come from KeyBoardUtils, and several views get fixed
 * ids through setId so they can be looked up in the returned tree. The method only creates and
 * returns the views; it sets no listeners itself and keeps no state between calls.
 */
package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Final, with no fields and a single static method.
 */
public final class KeyboardLayoutFactory {

    /**
     * Children are added to the root in display order, so moving an addView call moves that part
     * of the panel. NewApi is suppressed because setBackground, used on the image keys, needs API
     * 16.
     */
    @SuppressLint({"NewApi"})
    public static LinearLayout buildKeyboardLayout(Context context) {
        // The longer display side in pixels; every vertical size below is a fraction of it, for
        // example 0.06 for the toolbar.
        double totalHeight;
        LinearLayout.LayoutParams layoutParams;

        LinearLayout keyboardLayout = new LinearLayout(context);
        // "window" is the Context.WINDOW_SERVICE name; the display sizes read next are in pixels
        // for the current orientation.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");

        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        //判断手机窗口分辨率
        //将高度设为大的值
        if (screenHeight > screenWidth) {
            totalHeight = (double)screenHeight;
        } else {
            totalHeight = (double)screenWidth;

            //从横屏转到竖屏 ，长宽参数互换
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        // The root fills the portrait screen, but its children only use 0.01 + 0.06 + 0.19 + 0.18
        // = 0.44 of totalHeight; gravity 17 (Gravity.CENTER) centres that block in the remaining
        // space.
        layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        keyboardLayout.setLayoutParams(layoutParams);
        keyboardLayout.setBackgroundColor(Color.WHITE);
        keyboardLayout.setGravity(17);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setVisibility(View.VISIBLE);
        
        // One-percent spacer above the toolbar, 19 pixels high when totalHeight is 1920.
        LinearLayout headView = new LinearLayout(context);
        headView.setBackgroundColor(Color.WHITE);
        layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.01));
        keyboardLayout.addView(headView,layoutParams);

        //工具栏LinearLayout → tool_bar_area
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setGravity(17);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setBackgroundColor(Color.WHITE);

        //输入状态按钮 → keyArea
        LinearLayout inputKeyArea = KeyBoardUtils.getKeyArea(context);
        inputKeyArea.setId(537067527);
        inputKeyArea.setGravity(8388613);
        Button inputStatusButton = new Button(context);
        inputStatusButton.setId(536879104);
        inputStatusButton.setBackgroundColor(0xfff2f2f2);
        inputStatusButton.setGravity(8388613);
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        // The image comes from the app assets. If opening fails the stack trace is printed and
        // inputStream is still null when it is passed to createFromStream.
        try {
            inputStream = assetManager.open("1-25.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        inputStatusButton.setBackground(Drawable.createFromStream(inputStream, null));
        inputKeyArea.addView(inputStatusButton,
                new LinearLayout.LayoutParams((int) (totalHeight * 0.03),
                        (int) (totalHeight * 0.03)));
        toolbarLayout.addView(inputKeyArea,
                new LinearLayout.LayoutParams((int) (totalHeight * 0.06),
                        (int) (totalHeight * 0.06)));

        // Second toolbar area, a quarter of the width, holding a 0.035 square image loaded from
        // assets in the same way. The variable keyArea is reassigned later for the digit pad; that
        // does not remove this view, which is already in the toolbar.
        LinearLayout keyArea = KeyBoardUtils.getKeyArea(context);
        keyArea.setGravity(8388613);
        keyArea.setBackgroundColor(0xffffffff);
        TextView languageButton = new TextView(context);
        InputStream lanInputStream = null;
        try
        {
            lanInputStream = assetManager.open("5-1.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Drawable keyBackground = Drawable.createFromStream(lanInputStream, null);
        languageButton.setGravity(8388613);
        languageButton.setBackground(keyBackground);
        languageButton.setVisibility(View.VISIBLE);
        keyArea.addView(languageButton,
                new LinearLayout.LayoutParams((int) (totalHeight * 0.035),
                        (int) (totalHeight * 0.035)));
        toolbarLayout.addView(keyArea,
                new LinearLayout.LayoutParams((int) (screenWidth * 0.25),
                        (int) (totalHeight * 0.06)));

        // Left-aligned grey caption (8388611 is Gravity.START); text size unit 2 is
        // COMPLEX_UNIT_SP, so 15 scales with the user's font setting. It takes 0.7 of the width.
        TextView title = new TextView(context);
        title.setId(536870912);
        title.setBackgroundColor(0xffffffff);
        title.setGravity(8388611);
        title.setTextColor(0xff999999);
        title.setTextSize(2, 15.0F);
        title.setText("  信步云数字证书认证");
        title.setVisibility(View.VISIBLE);
        toolbarLayout.addView(title,
                new LinearLayout.LayoutParams((int) (screenWidth * 0.7),
                        (int) (totalHeight * 0.06)));

        // Toolbar row: full width, 0.06 of totalHeight high.
        keyboardLayout.addView(toolbarLayout,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.06)));

        // PIN area: a vertical, centred stack of a 2-pixel top line, the box row, a 2-pixel bottom
        // line and the forgot-PIN row. The lines and the box row share the width 12 + 0.72 *
        // screenWidth, e.g. 12 + 777 = 789 pixels at width 1080.
        LinearLayout pinArea = new LinearLayout(context);
        pinArea.setBackgroundColor(0xffffffff);
        pinArea.setGravity(17);
        pinArea.setOrientation(1);
        layoutParams = new LinearLayout.LayoutParams((12  + (int) (screenWidth * 0.72)), 2);
        pinArea.addView(KeyBoardUtils.getBlueLine(context), layoutParams);
        
        // The box row alternates 2-pixel vertical lines with square boxes 0.12 of the width (129
        // pixels at 1080), starting and ending with a line, so together with pinArea's top and
        // bottom lines each box is framed on all four sides.
        LinearLayout pinBoxRow  = new LinearLayout(context);
        pinBoxRow.setBackgroundColor(0xffffffff);
        pinBoxRow.setGravity(17);
        pinBoxRow.setOrientation(0);
        
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                        new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        // Each box shows at most one character through LengthFilter(1), and setFocusable(false)
        // stops it taking focus, so its text is set from code rather than typed into it. The six
        // boxes share these settings and differ only in their ids, which run consecutively from
        // 553648128 for the leftmost box to 553648133 for the rightmost.
        EditText pinBox1 = new EditText(context);
        pinBox1.setId(553648128);
        pinBox1.setBackgroundColor(0xffffffff);
        pinBox1.setGravity(17);
        pinBox1.setScrollX(5);
        pinBox1.setScrollY(5);
        pinBox1.setSingleLine();
        pinBox1.setMaxEms(1);
        pinBox1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox1.setInputType(16);
        pinBox1.setFocusable(false);
        pinBox1.setTextSize(2, 20.0F);
        pinBox1.setTextColor(0xff333333);  
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        pinBoxRow.addView(pinBox1,layoutParams);
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                     new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));
        
        // Second box, id one above the first.
        EditText pinBox2 = new EditText(context);
        pinBox2.setId(553648129);
        pinBox2.setBackgroundColor(0xffffffff);
        pinBox2.setGravity(17);
        pinBox2.setScrollX(5);
        pinBox2.setScrollY(5);
        pinBox2.setSingleLine();
        pinBox2.setMaxEms(1);
        pinBox2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox2.setInputType(16);
        pinBox2.setFocusable(false);
        pinBox2.setTextSize(2, 20.0F);
        pinBox2.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.12), (int) (screenWidth * 0.12));
        pinBoxRow.addView(pinBox2,layoutParams);
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        // Third box, same settings as the others.
        EditText pinBox3 = new EditText(context);
        pinBox3.setId(553648130);
        pinBox3.setBackgroundColor(0xffffffff);
        pinBox3.setGravity(17);
        pinBox3.setScrollX(5);
        pinBox3.setScrollY(5);
        pinBox3.setSingleLine();
        pinBox3.setMaxEms(1);
        pinBox3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox3.setInputType(16);
        pinBox3.setFocusable(false);
        pinBox3.setTextSize(2, 20.0F);
        pinBox3.setTextColor(0xff333333);
        pinBoxRow.addView(pinBox3, new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)), ((int) (screenWidth * 0.12))));
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        // Fourth box, same settings as the others.
        EditText pinBox4 = new EditText(context);
        pinBox4.setId(553648131);
        pinBox4.setBackgroundColor(0xffffffff);
        pinBox4.setGravity(17);
        pinBox4.setScrollX(5);
        pinBox4.setScrollY(5);
        pinBox4.setSingleLine();
        pinBox4.setMaxEms(1);
        pinBox4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox4.setInputType(16);
        pinBox4.setFocusable(false);
        pinBox4.setTextSize(2, 20.0F);
        pinBox4.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        pinBoxRow.addView(pinBox4,layoutParams);
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        // Fifth box, same settings as the others.
        EditText pinBox5 = new EditText(context);
        pinBox5.setId(553648132);
        pinBox5.setBackgroundColor(0xffffffff);
        pinBox5.setGravity(17);
        pinBox5.setScrollX(5);
        pinBox5.setScrollY(5);
        pinBox5.setSingleLine();
        pinBox5.setMaxEms(1);
        pinBox5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox5.setInputType(16);
        pinBox5.setFocusable(false);
        pinBox5.setTextSize(2, 20.0F);
        pinBox5.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        pinBoxRow.addView(pinBox5,layoutParams);
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                     new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        // Sixth and last box; the vertical line after it closes the row.
        EditText pinBox6 = new EditText(context);
        pinBox6.setId(553648133);
        pinBox6.setBackgroundColor(0xffffffff);
        pinBox6.setGravity(17);
        pinBox6.setScrollX(5); 
        pinBox6.setScrollY(5);
        pinBox6.setSingleLine();
        pinBox6.setMaxEms(1);
        pinBox6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinBox6.setInputType(16);
        pinBox6.setFocusable(false);
        pinBox6.setTextSize(2, 20.0F);
        pinBox6.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        pinBoxRow.addView(pinBox6,layoutParams);
        pinBoxRow.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12))); //把最后的竖线加上
        // The row is exactly one box high (0.12 of the width), so the vertical lines span the full
        // box height.
        pinArea.addView(pinBoxRow,new LinearLayout.LayoutParams((12  + (int)(screenWidth * 0.72)), (int) (screenWidth * 0.12)));
        pinArea.addView(KeyBoardUtils.getBlueLine(context),
                              new LinearLayout.LayoutParams((12  + (int) (screenWidth * 0.72)), 2));
        
        // Forgot-PIN row, right-aligned with Gravity.END; the button comes from
        // KeyBoardUtils.getButton with its fixed id, and both the button and the row are 0.82 of
        // the width and 0.09 of totalHeight high.
        LinearLayout   forgetPinRow = new LinearLayout(context);
        forgetPinRow.setBackgroundColor(0xffffffff);
        forgetPinRow.setGravity(8388613);
        forgetPinRow.setOrientation(0);

        Button forgetPinButton = KeyBoardUtils.getButton(context, 536870916);
        forgetPinButton.setBackgroundColor(0xffffffff);
        forgetPinButton.setGravity(8388613);
        forgetPinButton.setText("忘记口令?");
        forgetPinButton.setTextSize(2, 15.0F);
        forgetPinButton.setTextColor(0xff0073c8);
        forgetPinRow.addView(forgetPinButton, new LinearLayout.LayoutParams((int) (screenWidth * 0.82), (int) (totalHeight * 0.09)));
        
        pinArea.addView(forgetPinRow, new LinearLayout.LayoutParams((int) (screenWidth * 0.82),(int) (totalHeight * 0.09)));
      
        // The PIN area gets 0.19 of totalHeight, 364 pixels at 1920. The box row (129), the two
        // lines (4) and the forgot-PIN row (172) use 305 of that.
        keyboardLayout.addView(pinArea, new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.19)));


        //输入字符按键LinearLayout → key_area
        LinearLayout inputRowLayout = new LinearLayout(context);
        // Digit pad: lineLayout1 is a vertical column holding two rows of six slots. Each slot is
        // screenWidth / 6 wide, using integer division (180 at 1080, 179 at 1079), and 0.09 of
        // totalHeight high (172 at 1920).
        inputRowLayout.setBackgroundColor(0xffffffff);
        inputRowLayout.setGravity(17);
        inputRowLayout.setOrientation(LinearLayout.HORIZONTAL);

        //第一行按键LinearLayout
        LinearLayout lineLayout1 = KeyBoardUtils.getKeyArea(context);
        lineLayout1.setId(537067525);
        lineLayout1.setOrientation(LinearLayout.VERTICAL);

        //第一行按键
        LinearLayout lineKeyArea1 = KeyBoardUtils.getKeyArea(context);
        lineKeyArea1.setOrientation(LinearLayout.HORIZONTAL);

        // Digit key ids follow 536875008 plus the digit: "1" gets 536875009, "6" gets 536875014,
        // "7" to "9" continue with 536875015 to 536875017, and "0" takes 536875008 itself.
        Button keyButton = KeyBoardUtils.getFirstRowButton(context, 536875009);
        keyButton.setText("1");
        lineKeyArea1.addView(keyButton,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getFirstRowButton(context, 536875010);
        keyButton.setText("2");
        lineKeyArea1.addView(keyButton,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getFirstRowButton(context, 536875011);
        keyButton.setText("3");
        lineKeyArea1.addView(keyButton,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getFirstRowButton(context, 536875012);
        keyButton.setText("4");
        lineKeyArea1.addView(keyButton,
                      new LinearLayout.LayoutParams(
                           (int) (screenWidth / 6),
                           (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getFirstRowButton(context, 536875013);
        keyButton.setText("5");
        lineKeyArea1.addView(keyButton,
                      new LinearLayout.LayoutParams(
                         (int) (screenWidth / 6),
                         (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getFirstRowButton(context, 536875014);
        keyButton.setText("6");
        lineKeyArea1.addView(keyButton,
                         new LinearLayout.LayoutParams(
                                 (int) (screenWidth / 6),
                                 (int) (totalHeight * 0.09)));
            lineLayout1.addView(lineKeyArea1,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.09)));

        //第二行按键LinearLayout
        LinearLayout lineLayout2 = KeyBoardUtils.getKeyArea(context);

        // The bottom row opens with a blank key, so that 7, 8, 9, 0 and the image key fill six
        // slots like the top row.
        keyButton = KeyBoardUtils.getSecondRowButton(context, 536879105);
        keyButton.setText("");
        lineLayout2.addView(keyButton,
                       new LinearLayout.LayoutParams(
                               (int) (screenWidth / 6),
                               (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536875015);
        keyButton.setText("7");
        lineLayout2.addView(keyButton,
                      new LinearLayout.LayoutParams(
                              (int) (screenWidth / 6),
                              (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536875016);
        keyButton.setText("8");
        lineLayout2.addView(keyButton,
                      new LinearLayout.LayoutParams(
                              (int) (screenWidth / 6),
                              (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536875017);
        keyButton.setText("9");
        lineLayout2.addView(keyButton,
                          new LinearLayout.LayoutParams(
                                  (int) (screenWidth / 6),
                                  (int) (totalHeight * 0.09)));

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536875008);
        keyButton.setText("0");
        lineLayout2.addView(keyButton,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));


        // A grey full-slot area holding an image key half a slot wide (screenWidth / 12) and 0.045
        // of totalHeight high; gravity 0 on the key is Gravity.NO_GRAVITY.
        keyArea = KeyBoardUtils.getKeyArea(context);
        keyArea.setId(537067526);
        keyArea.setBackgroundColor(0xffeaeaea);

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536879106);
        keyButton.setGravity(0);
        InputStream mInputStream = null;
        try
        {
            mInputStream = assetManager.open("1-21.png");
        }
        catch (IOException e)
        {
        }
        keyButton.setBackground(Drawable.createFromStream(mInputStream, null));
        keyArea.addView(keyButton,new LinearLayout.LayoutParams((int) (screenWidth / 12), (int) (totalHeight * 0.045)));
        lineLayout2.addView(keyArea,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));
        lineLayout1.addView(lineLayout2,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.09)));

        // The pad is 0.18 of totalHeight; at 1920 its two 172-pixel rows sit in 345 pixels,
        // because each value is truncated separately.
        inputRowLayout.addView(lineLayout1,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.18)));
        keyboardLayout.addView(inputRowLayout,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.18)));
        return keyboardLayout;
    }
}
