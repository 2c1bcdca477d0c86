/*
 * Shows every stored vibration pattern in a RecyclerView. The user can play or stop a pattern from
 * its row buttons, edit it with a tap, or delete it with a long press. The adapter is rebuilt from
 * a fresh database query in initview, on resume and on start, and the count line is refreshed from
 * the database row count each time. On first launch three default patterns are inserted, guarded
 * by the "fi" preference.
 */
package com.evderen.vibrator.activity.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderen.vibrator.BaseActivity;
import com.evderen.vibrator.R;
import com.evderen.vibrator.adapter.VibratorAdapter;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.dialog.VibratorEditDialog;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.VibrateUtil;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ListFragment extends BaseActivity {
    private DBManager dbManager;
    private ProgressBar progressBar;
    private TextView count;
    private RecyclerView mRecyclerView;
    private VibratorAdapter mAdapter;
    /**
     * Hides the base class field of the same name. It is assigned in initview, which must run
     * before adddefdata reads it.
     */
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;

    @Override
    public View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }


    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_list);
        //创建数据库管理器
        dbManager = new DBManager(getActivity());
        initview();
        adddefdata();
    }

    @Override
    public void onResumeLazy() {
        // Builds a new adapter from a fresh query. The edit dialog's callback also calls this so
        // the update shows in the list.
        initAdapter();
        super.onResumeLazy();
    }

    @Override
    public void onFragmentStartLazy() {
        initview();
        initAdapter();
        super.onFragmentStartLazy();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void initview() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        count = (TextView) findViewById(R.id.count);
        initAdapter();
        setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
        setEditor = setup.edit();
    }

    private void adddefdata() {
        // The flag defaults to true and is set to false before inserting, so the three default
        // rows are added only when no flag has been stored yet.
        if (setup.getBoolean("fi", true)) {
            setEditor.putBoolean("fi", false).commit();
            //添加默认数据
            Vibrator vibrator1 = new Vibrator();
            Vibrator vibrator2 = new Vibrator();
            Vibrator vibrator3 = new Vibrator();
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

    private void initAdapter() {
        mAdapter = new VibratorAdapter(findAll());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setNotDoAnimationCount(3);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Vibrator vibrator = (Vibrator) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.start:
                        try {
                            String data = vibrator.getData();
                            // Splits on single spaces and parses each part. A non-number, or an
                            // empty part caused by doubled spaces, throws, and the empty catch
                            // below drops it so nothing plays. For example, "500 500" gives [500,
                            // 500], and repeat true sets index 0 so the pattern loops.
                            String[] split1 = data.split(" ");
                            long[] pattern = new long[split1.length];
                            for (int i = 0; i < split1.length; i++) {
                                pattern[i] = Long.parseLong(split1[i]);
                            }
                            int index = 0;
                            index = vibrator.getRepeat() ? 0 : -1;
                            new VibrateUtil().vibrate(getActivity(), pattern, index);
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.stop:
                        new VibrateUtil().virateCancle(getActivity());
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Vibrator vibrator = (Vibrator) adapter.getItem(position);
                // Rows whose first flag is true only get a toast. CreatFragment and the default
                // rows store false, so their rows open the editor.
                if (vibrator.getFirst()) {
                    showToast("抱歉，首页保存属于机密，不能编辑,请您谅解");
                } else {
                    final VibratorEditDialog vibratorEditDialog = new VibratorEditDialog(getActivity(), edited -> {
                        // The edited copy takes the clicked row's id so updateById writes to that
                        // row. Only title, data and repeat are changed.
                        edited.setId(vibrator.getId());
                        ContentValues values = new ContentValues();
                        values.put("title", edited.getTitle());
                        values.put("data", edited.getData());
                        values.put("repeat", edited.getRepeat());
                        dbManager.updateById(Vibrator.class, values, edited.getId());
                        //调用更新界面方法
                        onResumeLazy();
                    });
                    vibratorEditDialog.show();
                    // Fills the dialog with the clicked item's current values after it is shown.
                    vibratorEditDialog.updateUIData((Vibrator) adapter.getItem(position));
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Vibrator vibrator = (Vibrator) adapter.getItem(position);
                // The id and position are captured at the long press and are used only if the user
                // confirms.
                new AlertDialog.Builder(getActivity()).setIcon(R.drawable.icon).setTitle("温馨提示：").setMessage("是否删除该数据？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes from the database first, then removes the same position from the
                        // adapter, then recounts from the database so the label matches the stored
                        // rows.
                        delete(vibrator.getId());
                        mAdapter.remove(position);
                        count.setText("后宫佳丽三千,您已拥有(" + dbManager.allCaseNum() + ")位");
                        showToast("成功删除");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                mRecyclerView.setAdapter(mAdapter);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        //适配器分配结束后更新列表
        count.setText("后宫佳丽三千,您已拥有(" + dbManager.allCaseNum() + ")位");
    }

    public void insert(View view) {
    }

    /**
     * 删除记录,根据id删除
     */
    public void delete(int id) {
        dbManager.deleteById(Vibrator.class, id);
    }


    /**
     * 查询所有记录
     */
    public List<Vibrator> findAll() {
        // Each call queries the database anew; initAdapter builds every adapter from this list.
        List<Vibrator> vibrators = dbManager.findAll(Vibrator.class);

        int size = vibrators.size();
        for (int i = 0; i < size; i++) {
            vibrators.get(i).toString();
        }
        return vibrators;
    }


    /**
     * 通过Id查询
     */
    public void findRecord(View view) {
        //查询id为1的纪录
        Vibrator vibrator = dbManager.findById(Vibrator.class, 1);
    }

    /**
     * 更新记录
     */
    public void update(int id) {
        ContentValues values = new ContentValues();
        values.put("age", 34);
        //更新id为1的数据
        dbManager.updateById(Vibrator.class, values, 1);
    }

    /**
     * The cast is unchecked, so a caller expecting the wrong view type fails with
     * ClassCastException when the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // No message types are handled; every message falls to the default branch.
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
}
