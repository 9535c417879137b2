/*
 * Channel-management grid. initView loads three stored AllTypeDao records: 1 holds all local
 * categories, 2 the user's channels, 3 the recommended ones. getData flattens them into mItemList
 * in this order: header (type 1), my channels (type 3), the "不感兴趣" header (type 2), then
 * recommended channels (type 4). When the stored lists no longer match the local categories,
 * getData resets records 2 and 3 and posts the new list over EventBus. Dragging runs through
 * ItemTouchHelper into onStarDrag and onItemMove. The adapter's sumbit callback writes both lists
 * back to records 2 and 3, and tapping an item returns its position to the caller.
 */
package com.example.tanxin.aiguiquan.ui.notice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.my.setting.FeedbackActivity;
import com.example.tanxin.aiguiquan.ui.notice.adapter.MyMoreAdapter;
import com.example.tanxin.aiguiquan.ui.notice.interfaces.ItemDragHelperCallBack;
import com.example.tanxin.aiguiquan.ui.notice.interfaces.OnChannelDragListener;
import com.example.tanxin.aiguiquan.ui.notice.model.Type;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.TextUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreActivity extends BaseActivity implements OnChannelDragListener{


    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    /**
     * Stays null when record 3 carries no usable recommended data.
     */
    private  String[] mReChanner;//推荐
    private  String[] mMyChanner;//我的
    /**
     * Holds every local category name plus one trailing "全部", which is why the array is one slot
     * longer than the list.
     */
    private  String[] mAllChanner;//本地全部分类，末尾加"全部"
    private List<Type> mItemList = new ArrayList<>();
    private MyMoreAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    private String currentName;
    private AllTypeDao allTypeDao;


    /**
     * Set in getData. When true, the stored my/recommended lists are shown as they are; when
     * false, they are rebuilt from the local categories.
     */
    private boolean isfalg;//我的分类和本地的全部分类是否数据相同

    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected int setLayout() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        allTypeDao = new AllTypeDao(MoreActivity.this);


        currentName = getIntent().getStringExtra("current");
        Logger.i(currentName,"tap");

        tvFeedback.setText(Html.fromHtml("<u>立即反馈</u>"));

        //从数据库得到数据
        AllType myChanner = allTypeDao.queryId(2);
        AllType recommentChanner = allTypeDao.queryId(3);


        // If either record is missing, only a toast is shown: no adapter, layout manager or touch
        // helper is set up.
        if (myChanner == null || recommentChanner == null) {
            Toast.makeText(MoreActivity.this, "系统异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {


            getData(myChanner, recommentChanner);


            adapter = new MyMoreAdapter(mItemList,currentName);
            final GridLayoutManager manager = new GridLayoutManager(this, 4);
            recycle.setLayoutManager(manager);
            recycle.setAdapter(adapter);

            //分类项占一格，标题占整行
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    // With 4 columns, type 3 and 4 items take one cell each, so four fit on a row;
                    // headers (types 1 and 2) take all 4 spans and fill a row alone.
                    return (type == 3 || type == 4) ? 1 : 4;
                }
            });

            ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
            mItemTouchHelper = new ItemTouchHelper(callBack);
            adapter.setOnChannelDragListener(this);
            mItemTouchHelper.attachToRecyclerView(recycle);



            adapter.setOnItemClickListener(new MyMoreAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, View v) {
                    //点击一个Item项，跳转指定界面
                    Intent intent = new Intent();
                    // The position is an index into mItemList, header rows included, and it is
                    // sent as a string extra.
                    intent.putExtra("position", "" + position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }

                @Override
                public void sumbit(AllClassifyModel mymodel,AllClassifyModel remodel) {

                    String mymodelJson = GsonUtil.GsonString(mymodel);
                    String remodelJson = GsonUtil.GsonString(remodel);
                    // Ids 2 and 3 are the same records getData reads, so the edited order is what
                    // the next launch shows.
                    allTypeDao.update(new AllType(2, mymodelJson));
                    allTypeDao.update(new AllType(3, remodelJson));

                    //告诉我的通告页，当前栏目
                    EventBus.getDefault().post(mymodel);
                }
            });
        }

    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        mItemTouchHelper.startDrag(baseViewHolder);//开始拖拽
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Negative positions, such as RecyclerView's NO_POSITION of -1, are ignored.
        if (starPos < 0 || endPos < 0) {
            return;
        }

        Type startChannel = mItemList.get(starPos);
        //移动数据
        mItemList.remove(starPos);
        // Index 0 is the header and index 1 is pinned, so a drop there lands at 2. For example,
        // moving from 5 to 1 removes index 5, inserts at 2, and calls notifyItemMoved(5, 2).
        if (endPos == 1) {  //位置1不可放置，顺延到位置2
            endPos = 2;
        }
        // The item is removed before it is inserted, so endPos refers to the list after removal.
        mItemList.add(endPos, startChannel);
        //刷新界面效果
        adapter.notifyItemMoved(starPos, endPos);
    }



    private void getData(AllType myChanner, AllType recommentChanner) {

        //1.提取我的和推荐中的所有分类名字
        List<String> mAllChannerL = new ArrayList<>();
        // The names are kept in stored order; mMyChanner is what gets compared against the local
        // categories.
        List<AllClassifyModel.DataBean> myChannerList = GsonUtil.GsonToBean(myChanner.getTypejson(), AllClassifyModel.class).getData();
        mMyChanner = new String[myChannerList.size()];
        for (int i = 0; i < myChannerList.size(); i++) {
            mMyChanner[i] = myChannerList.get(i).getTypeName();
        }

        List<AllClassifyModel.DataBean> recommentChannerList = new ArrayList<>();
        AllClassifyModel model = GsonUtil.GsonToBean(recommentChanner.getTypejson(), AllClassifyModel.class);
        // Recommended data is used only when the stored model's error field is 1 and its list is
        // non-empty; otherwise recommentChannerList stays empty.
        if(model.getError() == 1){
            recommentChannerList = model.getData();
            if(recommentChannerList.size()>0){

                mReChanner = new String[recommentChannerList.size()];

                for (int i = 0; i < recommentChannerList.size(); i++) {
                    mReChanner[i] = recommentChannerList.get(i).getTypeName();

                }
            }

        }

        //拿到本地的全部职业
        AllType allType = allTypeDao.queryId(1);
        // Record 1 is read without the null check that records 2 and 3 get in initView.
        List<AllClassifyModel.DataBean> allList = GsonUtil.GsonToBean(allType.getTypejson(), AllClassifyModel.class).getData();

        // With 5 local categories the array has length 6: names at indexes 0 to 4 and "全部" at 5.
        mAllChanner = new String[allList.size() + 1];

        for (int i = 0; i < allList.size(); i++) {
            mAllChanner[i] = allList.get(i).getTypeName();
        }
        mAllChanner[allList.size()] = "全部";


        //3.判断本地全部分类与我的(及推荐)分类是否相同
        if (TextUtils.compare(mAllChanner, model.getError() == 0? mMyChanner :TextUtils.concat(mMyChanner,mReChanner)) ) {
            Logger.i("相等");
            isfalg = true;
        } else {
            Logger.i("不等");
            isfalg = false;
        }


        //添加全部分类在最前面 type = 1
         mItemList.add(new Type(1,new AllClassifyModel.DataBean(0,0,"全部分类")));


        //添加‘我’的栏目   type = 3
        if(isfalg){
            // Lists match, so the user's own channel order is kept.
            for(int i = 0 ;i < myChannerList.size();i++){
                mItemList.add(new Type(3,myChannerList.get(i)));
            }
        }else{  //如果数据不相同
            //1.把从本地拉取到的所有数据全部添加'我的'模块   type = 3
            mItemList.add(new Type(3,new AllClassifyModel.DataBean(0,0,"全部")));


            for (int i = 0; i < allList.size(); i++) {
                mItemList.add(new Type(3,allList.get(i)));
            }

            //2.更新我的栏目本地数据
            List<AllClassifyModel.DataBean> myNewChanner = new ArrayList<>();
            // Collects every type 3 item in display order, including the "全部" entry; the type 1
            // header is skipped.
            for(int i = 0 ;i < mItemList.size();i++){
                if(mItemList.get(i).getItemType() == 3){
                    myNewChanner.add(new AllClassifyModel.DataBean(0,mItemList.get(i).getData().getOccupationId(),mItemList.get(i).getData().getTypeName()));
                }
            }

            AllClassifyModel mymodel= new AllClassifyModel(0,myNewChanner);
            String mymodelJson = GsonUtil.GsonString(mymodel);
            // Recommended is saved as an empty list with error 0, so the next getData finds no
            // recommended names.
            AllClassifyModel remodel= new AllClassifyModel(0,new ArrayList<AllClassifyModel.DataBean>());
            String remodelJson = GsonUtil.GsonString(remodel);
            allTypeDao.update(new AllType(2,mymodelJson));
            allTypeDao.update(new AllType(3,remodelJson));

            // The same event sumbit posts, so listeners receive the rebuilt list right away.
            EventBus.getDefault().post(mymodel);
        }

        //添加 “不感兴趣" 模块  type = 2
        mItemList.add(new Type(2,new AllClassifyModel.DataBean(0,0,"不感兴趣")));


        //添加‘推荐’的栏目    type = 4
        if(isfalg && recommentChannerList.size()>0){

            for(int i = 0 ;i < recommentChannerList.size();i++){
                mItemList.add(new Type(4,recommentChannerList.get(i)));
            }
        }

    }

    @OnClick({R.id.img_back, R.id.tv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // The fade transition is applied right after finish so the exit animates.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(MoreActivity.this,FeedbackActivity.class));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as img_back so it gets the same fade. Returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
