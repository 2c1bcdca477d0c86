/*
 * Main screen that pairs a fixed tab indicator with a swipeable pager of three fragment pages,
 * opening on the middle one. On a first launch, tracked by a "first" string in the "setting"
 * preferences, it shows an agreement dialog whose Exit and OK buttons rewrite that flag. The
 * options menu opens that dialog again, an editor whose result is saved through DBManager, an
 * about dialog, and a theme picker whose chosen grid position is stored with SPUtils. Saving a
 * pattern and choosing a different theme both set a fade window animation and call recreate, so
 * the whole screen is rebuilt. Callers of sendMessage can jump to the list or create page.
 */
package com.evderen.vibrator.activity.fragment.cream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.evderen.vibrator.activity.fragment.cream.dialog.PrivacyDialogCream;
import com.evderen.vibrator.activity.fragment.cream.dialog.VibratorEditDialogCream;
import com.evderen.vibrator.adapter.ColorBean;
import com.evderen.vibrator.adapter.ColorListAdapter;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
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

/**
 * Implements SendMessageCommunitor so that code holding this activity can switch pages by a string
 * message; setup and setEditor are shared between onCreate and the agreement dialog buttons.
 */
public class VibratorMainActivityIceCream extends BaseMainActivityIceCream implements SendMessageCommunitor {
    /**
     * Set in onCreate and used later by sendMessage to switch pages by index (0 create, 1 vibrate,
     * 2 list).
     */
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private DBManager dbManager;
    private Toolbar toolbar;
    private View centerView;
    /**
     * Editor taken from setup once in onCreate, so the agreement dialog buttons can write and
     * commit the "first" flag without creating their own editor.
     */
    public SecuritySharedPreference.SecurityEditor setEditor ;
    /**
     * 本地存放设置相关信息的配置文件对象
     */
    public SecuritySharedPreference setup;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View clicked = centerView;
        }
    };

    /**
     * Converts dp to pixels for the current screen density and truncates toward zero; for example,
     * 58dp at density 2.75 gives 159.5, returned as 159.
     */
    private int dipToPix(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 测量TextView中文字的宽度
     */
    private int getTextWidth(TextView textView) {
        // A null view counts as zero width instead of failing.
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Adding bounds.left counts the offset of the first glyph from the drawing origin, so the
        // result is the distance from the text start to its right edge rather than just the glyph
        // box width.
        return bounds.left + bounds.width();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabmain_cream);

        // The private "setting" file holds the first-run flag read below.
        setup = new SecuritySharedPreference(VibratorMainActivityIceCream.this, "setting",
                Context.MODE_PRIVATE);
        setEditor = setup.edit();

        SViewPager mViewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        // The selected tab title turns blue and the others black; both states use size 14, so only
        // the colour changes during a swipe.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF2196F3, Color.BLACK).setSize(14,14));//设置字体大小颜色变换
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0xFF2196F3, 3) {
            @Override
            public int getWidth(int tabWidth) {
               // Works out a bar of about 58dp whatever the tab width: at density 2 a 360px tab is
               // 180dp, 180 - 58 = 122dp becomes 244px, and 360 - 244 leaves 116px, which is 58dp.
               return  tabWidth - dipToPix(tabWidth / getResources().getDisplayMetrics().density - 58);
            }
        });

        dbManager = new DBManager(this);
        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewPager.setCanScroll(true);//设置是否能滚动
        // With only three pages, a limit of 3 keeps every fragment alive, so moving between tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);//设置ViewPager的缓存界面数
        // Index 1 is the middle tab, so the app opens on the vibrate page with a smooth scroll.
        indicatorViewPager.setCurrentItem(1,true);//设置当前item

        // A missing key defaults to "0" and counts as a first run; only the OK button stores "1",
        // so after Exit the dialog appears again on the next launch.
        if (setup.getString("first", "0").equals("0")) {
            //用户第一次使用APP
            VibrateUtil vibrateUtil = new VibrateUtil();
            vibrateUtil.virateCancle(VibratorMainActivityIceCream.this);
            showPrivacy();
        }

    }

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
    /**
     * Builds and shows the agreement dialog, turning the two bracketed titles inside the welcome
     * text into blue, enlarged, clickable links. It runs on first launch, from the user menu item
     * and from the about dialog, and it creates a new dialog on every call.
     */
    private void showPrivacy() {
        // 保存第一次启动app时的弹窗
        final PrivacyDialogCream dialog = new PrivacyDialogCream(VibratorMainActivityIceCream.this);
        final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        final Button btn_exit = (Button) dialog.findViewById(R.id.btn_exit);
        dialog.show();
        TextView Base_content = (TextView) dialog.findViewById(R.id.text_base);
        String text = getResources().getString(R.string.text_agreement_base_welecome);
        // Both bracketed titles must occur in the string resource; each is six characters
        // including its brackets, which is why every span below ends at pos + 6.
        int posUser = text.indexOf("《用户协议》");
        int posPrivacy = text.indexOf("《隐私政策》");

        // 首先,定义SpannableString对象，需要加载你获取到的数据
        SpannableString spanableInfo = new SpannableString(text);

        // 设置你指定位置的文字的前景色
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), posUser, posUser + 6,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置你指定位置的文字的前景色
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), posPrivacy,
                posPrivacy + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // The true flag makes 18 a dip size, so the enlarged titles scale with screen density.
        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true), posUser, posUser + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true), posPrivacy, posPrivacy + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

        // 设置你需要响应点击事件的位置，并定义响应的事件
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement HTML from a raw resource through the platform fragment
                // manager; the shared listener has empty handlers, so both buttons only close the
                // dialog.
                new HtmlDialog.Builder(getFragmentManager())
                        .setListener(listener)
                        .setHtmlResId(R.raw.user)
                        .setTitle("用户协议")
                        .setShowNegativeButton(true)
                        .setNegativeButtonText("取消")
                        .setShowPositiveButton(true)
                        .setPositiveButtonText("已读")
                        .build()
                        .show();
            }

            /**
             * 解决不要下划线只要文字颜色
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, posUser, posUser + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置你需要响应点击事件的位置，并定义响应的事件
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same dialog setup as the user agreement link, loading the privacy policy
                // resource instead.
                new HtmlDialog.Builder(getFragmentManager())
                        .setListener(listener)
                        .setHtmlResId(R.raw.privacy_policy)
                        .setTitle("隐私政策")
                        .setShowNegativeButton(true)
                        .setNegativeButtonText("取消")
                        .setShowPositiveButton(true)
                        .setPositiveButtonText("已读")
                        .build()
                        .show();
            }

            /**
             * 解决不要下划线只要文字颜色
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, posPrivacy, posPrivacy + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置超文本控制显示区域的点击事件setMovementMethod返回一个LinkMovementMethod对象,响应我们重新定义的点击事件
        Base_content.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod; the
        // transparent highlight colour set above stops a tapped title from flashing a background.
        Base_content.setMovementMethod(LinkMovementMethod.getInstance());

        // 将获取到的文本信息，显示到前端，用户查看
        Base_content.setText(spanableInfo);

        // Zero decor padding together with a MATCH_PARENT width lets the dialog span the full
        // screen width while staying vertically centred.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //参数设置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        window.setAttributes(lp);

        // Exit writes "0" before System.exit(0) ends the process, so first-run state is kept. This
        // also happens when the dialog was opened from the menu.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软件
                setEditor.putString("first", "0").commit();
                dialog.dismiss();
                System.exit(0);
            }
        });
        // Storing "1" makes the onCreate check skip this dialog on later launches.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换到主页面
                setEditor.putString("first", "1").commit();
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建编辑参数对话框
     */
    public void createVibratorEditDialog() {
        // The callback copies only data, title and repeat into a new Vibrator with first set to
        // false before inserting it, so no other fields of the edited object are stored.
        VibratorEditDialogCream dialog = new VibratorEditDialogCream(VibratorMainActivityIceCream.this, vibrator -> {
            Vibrator vibrator1 = new Vibrator();
            vibrator1.setData(vibrator.getData());
            vibrator1.setTitle(vibrator.getTitle());
            vibrator1.setFirst(false);
            vibrator1.setRepeat(vibrator.getRepeat());
            dbManager.insert(vibrator1);
            showToast("保存成功");
            // The fade animation is set before recreate, so the rebuilt screen, including the
            // pager and its fragments, fades in rather than using the default transition.
            getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            recreate();
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch breaks to the shared return, so even handled items report whatever the
        // superclass returns.
        switch (item.getItemId()) {
            case R.id.theme:
                showChangeThemeDialog();
                break;
            case R.id.add:
                createVibratorEditDialog();
                break;
            case R.id.about:
                AlertDialog.Builder aboutDialog = new AlertDialog.Builder(VibratorMainActivityIceCream.this);
                aboutDialog.setIcon(R.drawable.icon)
                        .setTitle("关于")
                        .setMessage("欢迎使用安卓震动APP,如果您在使用过程中遇到任何问题,请及时反馈给我们:feedback@mail.example\n感谢您的使用和支持，祝您生活愉快！\n您还可以使用我们另一款APP:\n<青果计算器>\nBy:devteam")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Praise.openApplicationMarket("com.qingguo.calculator", "com.coolapk.market", VibratorMainActivityIceCream.this.getApplicationContext());
                    }
                }).setNeutralButton("隐私政策协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reopens the agreement dialog; its Exit button still resets the flag and
                        // closes the app, just as on first launch.
                        showPrivacy();
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // Same path as the about dialog's neutral button, letting the user view the agreement
            // again.
            case R.id.user: // 再次申请
                showPrivacy();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 通过复写getViewForTab获得每个Tab的view
     */
    public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Entry i of tabNames pairs with entry i of fragments; getCount reads tabNames, so both
         * arrays must keep the same length and order, and sendMessage's indexes 0 and 2 depend on
         * this order.
         */
        private String[] tabNames = {"创建", "振动", "列表"};
        /**
         * The three fragments are created once with the adapter, and getFragmentForPage hands back
         * these same instances on every call.
         */
        private Fragment[] fragments = {new CreatFragmentCream(), new VibratorFragmentCream(),
                new ListFragmentCream()};
        private View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "点击了text", Toast.LENGTH_SHORT).show();


            }
        };
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; the tab_main layout root must be a TextView because
            // of the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames[position]);
            return textView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 告诉指定View将信息发送给目标View
     *
     * @param msg 发送的字符串信息
     */
    @Override
    public void sendMessage(String msg) {
        //实现接口方法,接收成功后跳转到对应页面
        if (msg.equals("list")) {
            // "list" selects page 2 and "creat" selects page 0, while any other text leaves the
            // page unchanged; msg must not be null because equals is called on it.
            indicatorViewPager.setCurrentItem(2, true);
        } else if (msg.equals("creat")) {
            indicatorViewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Shows a grid of named theme colours with the saved theme marked; tapping a cell hands its
     * position to onThemeChoose.
     */
    public void showChangeThemeDialog() {
        //自定义一个嵌套GridView的Dialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(VibratorMainActivityIceCream.this);
        builder.setTitle("更换主题");


        // Each name matches the colour resource at the same index in color_values; the loop below
        // runs over the names, so color_values needs at least as many entries.
        String[] color_names = {"姨妈红","古铜棕","知乎蓝","低调灰","伊藤橙","基佬紫","哔哩粉","森林绿",
                "青果绿","鲜果橙","水鸭青","商务黑","酷安绿","网易红","藤萝紫","碧海蓝","樱草绿",
                "咖啡棕","柠檬橙","星空灰","护眼绿"};

        Integer[] color_values = {R.color.red, R.color.brown, R.color.blue, R.color.blue_grey,
                                  R.color.yellow, R.color.deep_purple, R.color.pink, R.color.green,
                                  R.color.qgreen, R.color.orange, R.color.ya_green, R.color.hblack,
                                  R.color.kuanGreen, R.color.cloudRed, R.color.tengluoPurple, R.color.seaBlue,
                                  R.color.grassGreen, R.color.coffeeBrown, R.color.lemonOrange, R.color.startSkyGray,
                                  R.color.gold};

        List<ColorBean> colors = new ArrayList<>();
        for (int i = 0; i < color_names.length; i++) {
            ColorBean bean = new ColorBean();
            bean.setColor(color_values[i]);
            bean.setName(color_names[i]);
            bean.setColor(color_values[i]);
            colors.add(bean);
        }

        //设置Dialog中的布局为嵌套的GridView
        ColorListAdapter adapter = new ColorListAdapter(this, colors);
        // The saved theme is a grid position, defaulting to 2 (the third entry); SPUtils.get
        // returns an Object that is cast to Integer, so the key must only ever hold an int.
        adapter.setCheckItem((Integer) SPUtils.get(this
                ,getResources().getString(R.string.change_theme_key),2));

        GridView view = (GridView) LayoutInflater.from(this).inflate(
                R.layout.colors_panel_layout, null);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setCacheColorHint(Color.TRANSPARENT);
        view.setAdapter(adapter);

        builder.setView(view);
        // show returns the created dialog; the click listener is attached afterwards so that
        // onThemeChoose can dismiss this same instance.
        final AlertDialog themeDialog = builder.show();

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onThemeChoose(themeDialog, position);
            }
        });


    }

    /**
     * Picking the saved position only closes the dialog. Otherwise the new position is stored and
     * the screen is recreated; for example, with 2 saved, tapping cell 5 stores 5 and rebuilds.
     */
    private void onThemeChoose(AlertDialog dialog, int position) {
        if (position == (Integer) SPUtils.get(VibratorMainActivityIceCream.this
                ,getResources().getString(R.string.change_theme_key),2) ){
            dialog.dismiss();
        }else{
            SPUtils.put(VibratorMainActivityIceCream.this
                    ,getResources().getString(R.string.change_theme_key),position);
            getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            recreate();
            dialog.dismiss();
        }
    }


}
