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
 * Builds the PIN-entry keyboard view by code rather than XML. Every size comes from the display,
 * so the same layout scales across screens.
 */
public final class KeyboardLayoutFactory {

    @SuppressLint({"NewApi"})
    public static LinearLayout buildKeyboardLayout(Context context) {
        // The longer display side, used as the height basis whatever the orientation, so sizes do
        // not shrink in landscape.
        double totalHeight;
        LinearLayout.LayoutParams layoutParams;

        LinearLayout keyboardLayout = new LinearLayout(context);
        // "window" is the WINDOW_SERVICE name. The cast assumes the context can return a
        // WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");

        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        //判断手机窗口分辨率
        //将高度设为大的值
        if (screenHeight > screenWidth) {
            // Portrait: height is already the longer side. For example, 1080x1920 gives
            // totalHeight 1920.
            totalHeight = (double)screenHeight;
        } else {
            totalHeight = (double)screenWidth;

            //从横屏转到竖屏 ，长宽参数互换
            int temp = screenHeight;
            // Landscape: width and height are swapped so the layout is always built for portrait
            // proportions.
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        // The root is sized to the full portrait screen. The rows below use fractions of
        // totalHeight: 0.01 + 0.06 + 0.19 + 0.18 = 0.44.
        layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        keyboardLayout.setLayoutParams(layoutParams);
        keyboardLayout.setBackgroundColor(Color.WHITE);
        // 17 is Gravity.CENTER.
        keyboardLayout.setGravity(17);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setVisibility(View.VISIBLE);
        
        LinearLayout head_view = new LinearLayout(context);
        head_view.setBackgroundColor(Color.WHITE);
        layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.01));
        keyboardLayout.addView(head_view,layoutParams);

        //工具栏LinearLayout → tool_bar_area
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setGravity(17);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setBackgroundColor(Color.WHITE);

        //输入状态按钮 → keyArea
        LinearLayout inputKeyArea = KeyBoardUtils.getKeyArea(context);
        // Children are found later by these fixed numeric ids, so they must stay unique and
        // unchanged.
        inputKeyArea.setId(537067527);
        // 8388613 is Gravity.END.
        inputKeyArea.setGravity(8388613);
        Button inputStatusButton = new Button(context);
        inputStatusButton.setId(536879104);
        inputStatusButton.setBackgroundColor(0xfff2f2f2);
        inputStatusButton.setGravity(8388613);
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            // If the asset is missing, inputStream stays null and the button is built from a null
            // stream.
            inputStream = assetManager.open("1-25.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // setBackground needs API 16, which is why the method suppresses NewApi.
        inputStatusButton.setBackground(Drawable.createFromStream(inputStream, null));
        inputKeyArea.addView(inputStatusButton,
                new LinearLayout.LayoutParams((int) (totalHeight * 0.03),
                        (int) (totalHeight * 0.03)));
        // A 0.06 square holds a 0.03 icon. For example, with totalHeight 1920 that is 115px around
        // 57px.
        toolbarLayout.addView(inputKeyArea,
                new LinearLayout.LayoutParams((int) (totalHeight * 0.06),
                        (int) (totalHeight * 0.06)));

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
        // The toolbar splits into 0.25 width for this area and 0.7 for the title, leaving about 5%
        // of the width slack.
        toolbarLayout.addView(keyArea,
                new LinearLayout.LayoutParams((int) (screenWidth * 0.25),
                        (int) (totalHeight * 0.06)));

        TextView title = new TextView(context);
        title.setId(536870912);
        title.setBackgroundColor(0xffffffff);
        // 8388611 is Gravity.START.
        title.setGravity(8388611);
        title.setTextColor(0xff999999);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text follows the user's font scale.
        title.setTextSize(2, 15.0F);
        title.setText("  信步云数字证书认证");
        title.setVisibility(View.VISIBLE);
        toolbarLayout.addView(title,
                new LinearLayout.LayoutParams((int) (screenWidth * 0.7),
                        (int) (totalHeight * 0.06)));

        keyboardLayout.addView(toolbarLayout,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.06)));

        LinearLayout temp_10 = new LinearLayout(context);
        temp_10.setBackgroundColor(0xffffffff);
        temp_10.setGravity(17);
        temp_10.setOrientation(1);
        // The PIN box is six cells of 0.12 width plus seven 2px separators, which is 72% of the
        // width plus 14px. 12 is added here, so the horizontal lines end 2px short of the cell
        // row.
        layoutParams = new LinearLayout.LayoutParams((12  + (int) (screenWidth * 0.72)), 2);
        temp_10.addView(KeyBoardUtils.getBlueLine(context), layoutParams);
        
        LinearLayout temp  = new LinearLayout(context);
        temp.setBackgroundColor(0xffffffff);
        temp.setGravity(17);
        // Orientation 0 is HORIZONTAL. The cells and vertical blue lines alternate, starting and
        // ending with a line.
        temp.setOrientation(0);
        
        temp.addView(KeyBoardUtils.getBlueLine(context),
                        new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        EditText EditText_1 = new EditText(context);
        // The six cells use consecutive ids from 553648128 to 553648133. Lookup code can rely on
        // that order.
        EditText_1.setId(553648128);
        EditText_1.setBackgroundColor(0xffffffff);
        EditText_1.setGravity(17);
        EditText_1.setScrollX(5);
        EditText_1.setScrollY(5);
        EditText_1.setSingleLine();
        EditText_1.setMaxEms(1);
        // Each cell takes exactly one character. Six cells mean a six-character PIN display.
        EditText_1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        // 16 is TYPE_TEXT_VARIATION_URI with no class bits. Not being focusable stops the system
        // keyboard from opening, so only the custom keys fill the cells.
        EditText_1.setInputType(16);
        EditText_1.setFocusable(false);
        EditText_1.setTextSize(2, 20.0F);
        EditText_1.setTextColor(0xff333333);  
        // The cells are square, and their side comes from the width. For example, 1080 wide gives
        // 129px.
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        temp.addView(EditText_1,layoutParams);
        temp.addView(KeyBoardUtils.getBlueLine(context),
                     new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));
        
        EditText EditText_2 = new EditText(context);
        EditText_2.setId(553648129);
        EditText_2.setBackgroundColor(0xffffffff);
        EditText_2.setGravity(17);
        EditText_2.setScrollX(5);
        EditText_2.setScrollY(5);
        EditText_2.setSingleLine();
        EditText_2.setMaxEms(1);
        EditText_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        EditText_2.setInputType(16);
        EditText_2.setFocusable(false);
        EditText_2.setTextSize(2, 20.0F);
        EditText_2.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.12), (int) (screenWidth * 0.12));
        temp.addView(EditText_2,layoutParams);
        temp.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        EditText EditText_3 = new EditText(context);
        EditText_3.setId(553648130);
        EditText_3.setBackgroundColor(0xffffffff);
        EditText_3.setGravity(17);
        EditText_3.setScrollX(5);
        EditText_3.setScrollY(5);
        EditText_3.setSingleLine();
        EditText_3.setMaxEms(1);
        EditText_3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        EditText_3.setInputType(16);
        EditText_3.setFocusable(false);
        EditText_3.setTextSize(2, 20.0F);
        EditText_3.setTextColor(0xff333333);
        temp.addView(EditText_3, new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)), ((int) (screenWidth * 0.12))));
        temp.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        EditText EditText_4 = new EditText(context);
        EditText_4.setId(553648131);
        EditText_4.setBackgroundColor(0xffffffff);
        EditText_4.setGravity(17);
        EditText_4.setScrollX(5);
        EditText_4.setScrollY(5);
        EditText_4.setSingleLine();
        EditText_4.setMaxEms(1);
        EditText_4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        EditText_4.setInputType(16);
        EditText_4.setFocusable(false);
        EditText_4.setTextSize(2, 20.0F);
        EditText_4.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        temp.addView(EditText_4,layoutParams);
        temp.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        EditText EditText_5 = new EditText(context);
        EditText_5.setId(553648132);
        EditText_5.setBackgroundColor(0xffffffff);
        EditText_5.setGravity(17);
        EditText_5.setScrollX(5);
        EditText_5.setScrollY(5);
        EditText_5.setSingleLine();
        EditText_5.setMaxEms(1);
        EditText_5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        EditText_5.setInputType(16);
        EditText_5.setFocusable(false);
        EditText_5.setTextSize(2, 20.0F);
        EditText_5.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        temp.addView(EditText_5,layoutParams);
        temp.addView(KeyBoardUtils.getBlueLine(context),
                     new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12)));

        EditText EditText_6 = new EditText(context);
        EditText_6.setId(553648133);
        EditText_6.setBackgroundColor(0xffffffff);
        EditText_6.setGravity(17);
        EditText_6.setScrollX(5); 
        EditText_6.setScrollY(5);
        EditText_6.setSingleLine();
        EditText_6.setMaxEms(1);
        EditText_6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        EditText_6.setInputType(16);
        EditText_6.setFocusable(false);
        EditText_6.setTextSize(2, 20.0F);
        EditText_6.setTextColor(0xff333333);
        layoutParams = new LinearLayout.LayoutParams(((int) (screenWidth * 0.12)) , ((int) (screenWidth * 0.12)));
        temp.addView(EditText_6,layoutParams);
        temp.addView(KeyBoardUtils.getBlueLine(context),
                new LinearLayout.LayoutParams(2, (int) (screenWidth * 0.12))); //把最后的竖线加上
        // The row width must match the separator lines above and below, or the lines will not meet
        // the cell borders.
        temp_10.addView(temp,new LinearLayout.LayoutParams((12  + (int)(screenWidth * 0.72)), (int) (screenWidth * 0.12)));
        temp_10.addView(KeyBoardUtils.getBlueLine(context),
                              new LinearLayout.LayoutParams((12  + (int) (screenWidth * 0.72)), 2));
        
        LinearLayout   button_21 = new LinearLayout(context);
        button_21.setBackgroundColor(0xffffffff);
        button_21.setGravity(8388613);
        button_21.setOrientation(0);

        Button button_11 = KeyBoardUtils.getButton(context, 536870916);
        button_11.setBackgroundColor(0xffffffff);
        button_11.setGravity(8388613);
        button_11.setText("忘记口令?");
        button_11.setTextSize(2, 15.0F);
        button_11.setTextColor(0xff0073c8);
        button_21.addView(button_11, new LinearLayout.LayoutParams((int) (screenWidth * 0.82), (int) (totalHeight * 0.09)));
        
        temp_10.addView(button_21, new LinearLayout.LayoutParams((int) (screenWidth * 0.82),(int) (totalHeight * 0.09)));
      
        // 0.19 of the height holds the 0.09 link row plus the PIN box, whose height depends on the
        // width.
        keyboardLayout.addView(temp_10, new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.19)));


        //输入字符按键LinearLayout → key_area
        LinearLayout inputRowLayout = new LinearLayout(context);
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

        // Digit keys use ids 536875008 + digit (key 0 is 536875008), so the handlers can map an id
        // back to a digit.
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

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536879105);
        // A blank key keeps the second row aligned at six slots.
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


        keyArea = KeyBoardUtils.getKeyArea(context);
        keyArea.setId(537067526);
        keyArea.setBackgroundColor(0xffeaeaea);

        keyButton = KeyBoardUtils.getSecondRowButton(context, 536879106);
        keyButton.setGravity(0);
        InputStream mInputStream = null;
        try
        {
            // An IOException is ignored here, so a missing asset leaves the background built from
            // a null stream.
            mInputStream = assetManager.open("1-21.png");
        }
        catch (IOException e)
        {
        }
        keyButton.setBackground(Drawable.createFromStream(mInputStream, null));
        // The icon takes half the key cell (1/12 of the width, 0.045 of the height) inside the
        // grey 1/6 slot.
        keyArea.addView(keyButton,new LinearLayout.LayoutParams((int) (screenWidth / 12), (int) (totalHeight * 0.045)));
        lineLayout2.addView(keyArea,
                new LinearLayout.LayoutParams(
                        (int) (screenWidth / 6),
                        (int) (totalHeight * 0.09)));
        lineLayout1.addView(lineLayout2,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.09)));

        // Two rows of 0.09 each make the 0.18 total.
        inputRowLayout.addView(lineLayout1,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.18)));
        keyboardLayout.addView(inputRowLayout,
                new LinearLayout.LayoutParams(screenWidth, (int) (totalHeight * 0.18)));
        return keyboardLayout;
    }
}
