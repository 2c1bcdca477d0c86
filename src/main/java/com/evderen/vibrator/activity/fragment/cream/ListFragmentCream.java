/*
 * Lists every stored Vibrator record through VibratorAdapterCream along with a row counter, and
 * seeds three default patterns the first time it is created. Each refresh builds a new adapter
 * from a fresh dbManager.findAll query; initAdapter is reached from onCreateViewLazy through
 * initview, from onFragmentStartLazy and from onResumeLazy. A tap opens VibratorEditDialogCream,
 * whose save writes title, data and repeat back by id, unless the record is flagged first. A long
 * press asks for confirmation and then deletes the row whose id is shown in the item view.
 */
package com.evderen.vibrator.activity.fragment.cream;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderen.vibrator.BaseActivity;
import com.evderen.vibrator.R;
import com.evderen.vibrator.activity.fragment.cream.adapter.VibratorAdapterCream;
import com.evderen.vibrator.activity.fragment.cream.dialog.VibratorEditDialogCream;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.security.SecuritySharedPreference;

import java.util.List;

public class ListFragmentCream extends BaseActivity {
    private TextView count;
    private DBManager dbManager;
    private ProgressBar progressBar;
    private ListView mListView;
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;
    private VibratorAdapterCream mAdapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * 查找数据库中的所有信息
     */
    public List<Vibrator> findAll() {
        // Rows come back in the order the database manager returns them, and list positions are
        // matched against that order.
        List<Vibrator> vibrators = dbManager.findAll(Vibrator.class);
        int count = vibrators.size();
        for (int i = 0; i < count; i++) {
            Vibrator record = vibrators.get(i);
            record.toString();

        }
        return vibrators;
    }

    private void adddefdata() {
        // The "fi" flag defaults to true, so only the first run inserts the patterns; the flag is
        // committed before the inserts, so later starts will not seed again even if an insert
        // throws.
        if (setup.getBoolean("fi", true)) {
            setEditor.putBoolean("fi", false).commit();
            Vibrator vibrator1 = new Vibrator();
            Vibrator vibrator2 = new Vibrator();
            Vibrator vibrator3 = new Vibrator();
            // The first two patterns loop and the third plays once; all three have first set to
            // false, so they stay editable from the list.
            vibrator1.setData("0 1000 1000 1000");
            vibrator1.setTitle("来电话振动");
            vibrator1.setFirst(false);
            vibrator1.setRepeat(true);
            vibrator2.setData("500 500");
            vibrator2.setTitle("闹钟振动");
            vibrator2.setFirst(false);
            vibrator2.setRepeat(true);
            vibrator3.setData("0 180 80 120");
            vibrator3.setTitle("轻微通知振动");
            vibrator3.setFirst(false);
            vibrator3.setRepeat(false);

            dbManager.insert(vibrator1);
            dbManager.insert(vibrator2);
            dbManager.insert(vibrator3);
        }
    }
    //删除
    public void delete(String id) {
        // The id comes from the row's text, so a non-numeric value makes parseLong throw before
        // anything is deleted; onFragmentStartLazy then rebuilds the list from the database.
        dbManager.deleteById(Vibrator.class, Long.parseLong(id));
        onFragmentStartLazy();
        mAdapter.notifyDataSetChanged();
    }
    //查找
    public void findRecord(View view) {
        Vibrator vibrator = dbManager.findById(Vibrator.class, 1);
    }

    //更新
    public void update(int view) {
        ContentValues values = new ContentValues();
        values.put("age", 34);
        dbManager.updateById(Vibrator.class, values, 1L);
    }
    @Override
    public View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list_cream, container, false);

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        mAdapter = new VibratorAdapterCream(getActivity(), findAll());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes a fresh query rather than the adapter's data, so it points at
                // the tapped row only while the database returns rows in the same order as when
                // the adapter was built.
                final Vibrator vibrator = findAll().get(position);
                if (vibrator.getFirst()) {
                    showToast("抱歉，首页保存属于机密，不能编辑,请您谅解");
                    return;
                }
                VibratorEditDialogCream dialog = new VibratorEditDialogCream(
                        getActivity(), new VibratorEditDialogCream.OnSaveListener() {
                    @Override
                    public void onClick(final Vibrator edited) {

                        // The edited copy takes the original id, and only title, data and repeat
                        // are written, so other columns such as first keep their stored values;
                        // onResumeLazy then rebuilds the adapter to show the change.
                        edited.setId(vibrator.getId());
                        ContentValues values = new ContentValues();
                        values.put("title", edited.getTitle());
                        values.put("data", edited.getData());
                        values.put("repeat", edited.getRepeat());
                        dbManager.updateById(Vibrator.class, values, edited.getId());
                        onResumeLazy();

                    }
                });
                dialog.show();
                dialog.updateUIData(findAll().get(position));

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row layout must show the record id in this TextView, because its text is
                // what delete parses.
                final  TextView tv_id=(TextView) view.findViewById(R.id.id);

                //长按事件监听
                new AlertDialog.Builder(getActivity())

                        .setIcon(R.drawable.icon)
                        .setTitle("温馨提示：")
                        .setMessage("是否删除该数据？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //利用接口获取点击时间的id，然后调用删除方法
                                delete(tv_id.getText().toString());
                                count.setText("后宫佳丽三千,您已拥有("+dbManager.allCaseNum()+")位");
                                showToast("成功删除");

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                // Returning true consumes the long press, so the list delivers no item click too.
                return true;
            }

        });




        // The count comes from allCaseNum, a separate database query, not from the adapter's list
        // size.
        count.setText("后宫佳丽三千,您已拥有("+dbManager.allCaseNum()+")位");

    }

    //初始化数据
    private void initview() {
        mListView = (ListView) findViewById(R.id.mListView);
        count = (TextView) findViewById(R.id.count);
        //sp对象是设置界面的键值存储
        setup = new SecuritySharedPreference(getActivity(), "setting",
                Context.MODE_PRIVATE);
        //可向该对象插入值
        setEditor = setup.edit();
        // initAdapter uses mListView and count, so those views must be looked up first.
        initAdapter();
    }


    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public <T extends View> T getView(int id) {
        // The cast is unchecked: T is inferred from the caller's assignment, and a mismatched type
        // fails with a ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_list_cream);

        dbManager = new DBManager(getActivity());
        initview();
        // adddefdata runs after initview because it reads setup and setEditor, which initview
        // creates.
        adddefdata();


    }

    @Override
    public void onFragmentStartLazy() {
        initview();
        initAdapter();
        super.onFragmentStartLazy();
    }

    @Override
    public void onResumeLazy() {
        initAdapter();
        super.onResumeLazy();
    }

    public void insert(View view) {}
}
