/*
 * Runs the app's main screen: a toolbar over a three-tab pager whose fragments come from MyAdapter
 * and which opens on the middle tab. The options menu opens an about dialog, a dialog that saves a
 * new vibration through DBManager, a theme grid whose choice is stored with SPUtils, and the
 * privacy dialog. onCreate shows the privacy dialog while the "first" value in the "setting"
 * preferences is still "0". Accepting stores "1"; declining stores "0" and ends the process.
 * Fragments switch tabs by calling sendMessage with "list" or "creat".
 */
package com.evderen.vibrator.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.vibrator.R;
import com.evderen.vibrator.adapter.ColorBean;
import com.evderen.vibrator.adapter.ColorListAdapter;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.dialog.PrivacyDialog;
import com.evderen.vibrator.dialog.VibratorEditDialog;
import com.evderen.vibrator.dialog.htmldialog.HtmlDialog;
import com.evderen.vibrator.dialog.htmldialog.HtmlDialogListener;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.Praise;
import com.evderen.vibrator.utils.SPUtils;
import com.evderen.vibrator.utils.SendMessageCommunitor;
import com.evderen.vibrator.utils.VibrateUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

public class VibratorMainActivity extends BaseMainActivity implements SendMessageCommunitor {

    private Toolbar toolbar;
    /**
     * Assigned in onCreate and used by sendMessage to change page, so sendMessage needs onCreate
     * to have run first.
     */
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private View centerView;

    /**
     * Created once in onCreate; createVibratorEditDialog inserts new vibrations through it.
     */
    private DBManager dbManager;

    /**
     * Opened on the "setting" file in onCreate; it holds the "first" flag that decides whether the
     * privacy dialog appears at startup.
     */
    public SecuritySharedPreference setup;
    /**
     * Editor for setup; the privacy dialog's buttons write "first" through it and commit at once.
     */
    public SecuritySharedPreference.SecurityEditor setEditor;
    /**
     * Converts dp to whole pixels using the screen density, cutting off any fraction: 10 dp at
     * density 3 gives 30 px, and 10.5 dp at density 1 gives 10 px.
     */
    private int dipToPix(float dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics()));
    }

    /**
     * Supplies the three tabs and their pages; a given position indexes tabNames and fragments
     * alike, so the two arrays must stay the same length and order.
     */
    public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabNames = {"创建", "振动", "列表"};
        /**
         * Each fragment is built once per adapter and returned again for its page.
         */
        private Fragment[] fragments = {new CreatFragment(), new VibratorFragment(), new ListFragment()};
        private View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "点击了text", Toast.LENGTH_SHORT).show();
            }
        };
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                textView = (TextView) inflater.inflate(R.layout.tab_main, container, false);
            }
            textView.setText(tabNames[position]);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Valid positions are 0 to 2, matching getCount; sendMessage relies on 0 being the
            // create page and 2 the list page.
            return fragments[position];
        }
    }

    /**
     * Gives the right edge of the drawn text, not just its width: text bounds with left 2 px and
     * width 40 px give 42. A null view gives 0.
     */
    private int getTextWidth(TextView tv) {
        if (tv == null)
            return 0;
        Rect bounds = new Rect();
        String text = tv.getText().toString();
        Paint paint = tv.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() + bounds.left;
    }

    /**
     * Passed to both HtmlDialogs built in showPrivacy; each of its callbacks leaves the dialog's
     * result unhandled.
     */
    public HtmlDialogListener listener = new HtmlDialogListener() {
        @Override
        public void onPositiveButtonPressed() {

        }

        @Override
        public void onNegativeButtonPressed() {

        }

        @Override
        public void onDialogCancel() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabmain);

        // Must be built before the "first" check at the end of onCreate, and before any privacy
        // dialog button can use setEditor.
        setup = new SecuritySharedPreference(VibratorMainActivity.this, "setting",
                Context.MODE_PRIVATE);
        setEditor = setup.edit();

        toolbar = (Toolbar) findViewById(R.id.home_activity_toolbar);
        // Any existing action bar is hidden before the toolbar takes its place through
        // setSupportActionBar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // The toolbar takes the colour that getStatusBarColor returns, so it follows whatever that
        // method gives for the theme.
        toolbar.setBackgroundColor(getStatusBarColor());

        SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        // Tab text is blue when selected and black otherwise, at 14 in both states so the size
        // does not change during a swipe.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff2196f3, Color.BLACK).setSize(14f, 14f));

        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0xff2196f3, 3) {
            @Override
            public int getWidth(int tabWidth) {
                // tabWidth is in pixels and is turned into dp first, so the bar is 58 dp wide at
                // any density: a 360 px tab at density 2 is 180 dp, less 58 gives 122 dp, which
                // is 244 px, and the bar is 116 px wide.
                return tabWidth - dipToPix(tabWidth / getResources().getDisplayMetrics().density - 58);
            }
        });
        dbManager = new DBManager(VibratorMainActivity.this);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The adapter gets the support fragment manager because its pages are support-library
        // fragments.
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        viewPager.setCanScroll(true);
        // A limit of 3 covers every other page, so none of the three pages is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        // Opens on index 1, the vibrate tab, rather than the first tab.
        indicatorViewPager.setCurrentItem(1, true);
        // Show the privacy dialog until the user has accepted it
        if (setup.getString("first", "0").equals("0")) {
            // Calls virateCancle before the privacy dialog appears.
            new VibrateUtil().virateCancle(VibratorMainActivity.this);
            showPrivacy();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning the superclass result keeps its default handling, which shows the menu.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * which is the grid position, which is also the index of the chosen colour. If it equals the
     * stored index (2 when nothing is stored) the dialog just closes. Otherwise the new index is
     * stored and the activity is rebuilt, so picking 5 while 2 is stored saves 5 and recreates.
     */
    private void onThemeChoose(AlertDialog dialog, int which) {
        int whichPrev = (Integer) SPUtils.get(VibratorMainActivity.this,
                getResources().getString(R.string.change_theme_key), 2);
        if (which == whichPrev) {
            dialog.dismiss();
            return;
        }
        SPUtils.put(VibratorMainActivity.this,
                getResources().getString(R.string.change_theme_key), which);
        // The fade animation is set before recreate() so the rebuild fades instead of jumping.
        getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        recreate();
        dialog.dismiss();

    }

    public void showChangeThemeDialog() {
        // 实例化AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(VibratorMainActivity.this);
        // 设置Title内容
        builder.setTitle("更换主题");
        // colorNames and colorInts are parallel arrays: entry i of each describes the same theme,
        // and i is the value that onThemeChoose stores.
        final String[] colorNames = {"姨妈红", "古铜棕", "知乎蓝", "低调灰", "伊藤橙", "基佬紫", "哔哩粉", "森林绿",
                "青果绿", "鲜果橙", "水鸭青", "商务黑", "酷安绿", "网易红", "藤萝紫", "碧海蓝", "樱草绿",
                "咖啡棕", "柠檬橙", "星空灰", "护眼绿"};
        final Integer[] colorInts = new Integer[]{R.color.red, R.color.brown, R.color.blue, R.color.blue_grey, R.color.yellow,
                R.color.deep_purple, R.color.pink, R.color.green, R.color.qgreen, R.color.orange,
                R.color.ya_green, R.color.hblack, R.color.kuanGreen, R.color.cloudRed, R.color.tengluoPurple,
                R.color.seaBlue, R.color.grassGreen, R.color.coffeeBrown, R.color.lemonOrange, R.color.startSkyGray,
                R.color.gold};
        List<ColorBean> colorBeanList = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setColor(colorInts[i]);
            colorBean.setName(colorNames[i]);
            colorBean.setColor(colorInts[i]);
            colorBeanList.add(colorBean);
        }
        ColorListAdapter listAdapter = new ColorListAdapter(VibratorMainActivity.this, colorBeanList);
        // The grid marks the stored theme, using the same default of 2 as onThemeChoose.
        listAdapter.setCheckItem((Integer) SPUtils.get(VibratorMainActivity.this,
                getResources().getString(R.string.change_theme_key), 2));
        GridView gridView = (GridView) LayoutInflater.from(VibratorMainActivity.this).inflate(R.layout.colors_panel_layout, null);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setAdapter(listAdapter);
        // 设置内容
        builder.setView(gridView);
        // The shown dialog is kept so the item click handler, set after show(), can pass it to
        // onThemeChoose to dismiss.
        final AlertDialog dialog2 = builder.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onThemeChoose(dialog2, position);
            }
        });

    }


    public void createVibratorEditDialog() {
        // The callback copies data, title and repeat from what the dialog returns into a fresh
        // Vibrator, saves it, and then rebuilds the activity so the pages reload from the
        // database.
        VibratorEditDialog dialog = new VibratorEditDialog(VibratorMainActivity.this, vibrator -> {
            Vibrator createByText = new Vibrator();
            createByText.setData(vibrator.getData());
            createByText.setTitle(vibrator.getTitle());
            // New entries are saved with first set to false.
            createByText.setFirst(false);
            createByText.setRepeat(vibrator.getRepeat());
            dbManager.insert(createByText);
            showToast("保存成功");
            getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            recreate();
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.about:
                // About dialog: the positive button only closes it, the negative button opens an
                // app market page through Praise, and the neutral button opens the privacy dialog.
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setIcon(R.drawable.icon)
                        .setTitle("关于")
                        .setMessage("欢迎使用安卓震动APP,如果您在使用过程中遇到任何问题,请及时反馈给我们:feedback@mail.example\n" +
                                "感谢您的使用和支持，祝您生活愉快！\n您还可以使用我们另一款APP:\n" +
                                "<青果计算器>\nBy:appdev")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("去看看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Praise.openApplicationMarket("com.qingguo.calculator", "com.coolapk.market", getApplicationContext());
                            }
                        })
                        .setNeutralButton("隐私政策协议", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The privacy dialog is opened before the about dialog is
                                // dismissed.
                                showPrivacy();
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.add:
                createVibratorEditDialog();
                break;
            case R.id.theme:
                showChangeThemeDialog();
                break;
            case R.id.user:
                showPrivacy();
                break;
        }
        // Each handled item still returns the superclass result, so the menu item is reported as
        // handled only when the superclass reports it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the privacy dialog. The two bracketed titles in the welcome text become
     * blue, 18 dp, clickable links that each open an HtmlDialog with the matching raw HTML. The
     * dialog is then stretched to full width, and its buttons store the user's answer.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(VibratorMainActivity.this);
        Button exit = (Button) dialog.findViewById(R.id.btn_exit);
        final Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        dialog.show();

        TextView tv_msg = (TextView) dialog.findViewById(R.id.text_base);
        String Text_base = getResources().getString(R.string.text_agreement_base_welecome);
        // Both markers must appear in the string resource; each is six characters long, which is
        // where the + 6 span ends come from.
        int content_one = Text_base.indexOf("《用户协议》");
        int content_two = Text_base.indexOf("《隐私政策》");
        SpannableString msp = new SpannableString(Text_base);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                , content_one, content_one + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                , content_two, content_two + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan with true treats 18 as dp, so the links keep the same size at any
        // density.
        msp.setSpan(new AbsoluteSizeSpan(18, true)
                , content_one, content_one + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true)
                , content_two, content_two + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Clicking the user-agreement link opens its HTML in a dialog with cancel and read
        // buttons, and the privacy dialog stays open behind it.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                HtmlDialog htmlDialog = new HtmlDialog.Builder(getFragmentManager())
                        .setListener(listener)
                        .setHtmlResId(R.raw.user)
                        .setTitle("用户协议")
                        .setShowNegativeButton(true)
                        .setNegativeButtonText("取消")
                        .setShowPositiveButton(true)
                        .setPositiveButtonText("已读")
                        .build();
                htmlDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, so the links show
                // only through their colour and size.
                ds.setUnderlineText(false);
            }
        }, content_one, content_one + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HtmlDialog htmlDialog = new HtmlDialog.Builder(getFragmentManager())
                        .setListener(listener)
                        .setHtmlResId(R.raw.privacy_policy)
                        .setTitle("隐私政策")
                        .setShowNegativeButton(true)
                        .setNegativeButtonText("取消")
                        .setShowPositiveButton(true)
                        .setPositiveButtonText("已读")
                        .build();
                htmlDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, content_two, content_two + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the press flash on the links, and LinkMovementMethod is
        // what routes taps to the ClickableSpans.
        tv_msg.setHighlightColor(Color.TRANSPARENT);
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setText(msp);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Clearing the decor padding together with MATCH_PARENT width lets the dialog span the
        // whole screen width, centred vertically.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining keeps "first" at "0" and ends the process, so the dialog appears again
                // on the next launch.
                setEditor.putString("first", "0").commit();
                dialog.dismiss();
                System.exit(0);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores "1", so the startup check in onCreate no longer shows the
                // dialog.
                setEditor.putString("first", "1").commit();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View current = centerView;
        }
    };

    @Override
    public void sendMessage(String message) {
        // "list" moves to page 2 and "creat" to page 0, both animated; any other message is
        // ignored, and a null message throws because equals is called on it.
        if (message.equals("list")) {
            indicatorViewPager.setCurrentItem(2, true);
        } else if (message.equals("creat")) {
            indicatorViewPager.setCurrentItem(0, true);
        }
    }

}
