/*
 * Shows a chat-style list of envelope items and messages, with pull-to-refresh, an input dialog
 * and a timer that keeps asking the presenter for new messages. create() must run first: it
 * inflates the layout, wires the views and adapter, and registers a connectivity receiver.
 * onResume() starts the first full load. The presenter answers through showRedEnvelopes,
 * onLoadError, addNewMessage and markOpened. The items list is shared with the adapter and changed
 * in place. The presenter flags requestPending and isWaitingOpen gate the timer loop:
 * scheduleAdRefresh → requestMoreTask → requestNextMessage → presenter.requestNext → addNewMessage
 * → scheduleAdRefresh.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.redenvelope.HongBaoBean;
import com.garrilix.common.bean.redenvelope.HongBaoBeanList;
import com.garrilix.common.bean.redenvelope.HongBaoMessage1Bean;
import com.garrilix.common.bean.redenvelope.HongBaoMessage2Bean;
import com.garrilix.common.bean.redenvelope.HongBaoMessageADBean;
import com.garrilix.common.bean.redenvelope.HongBaoRandomBean;
import com.garrilix.common.manager.XLinearLayoutManager;
import com.garrilix.common.widget.PullRefreshLayout;
import com.brivalio.v.show.R;
import com.brivalio.v.show.plays.activity.RedEnvelopesActivity;
import com.brivalio.v.show.plays.dialog.ChatInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.drakeet.multitype.MultiTypeAdapter;

public class RedEnvelopesView implements View.OnClickListener, PullRefreshLayout.OnRefreshListener {
    private static final String logTag = RedEnvelopesView.class.getSimpleName();
    private static Gson gson = new Gson();
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private TextView emptyView;
    private ImageView refreshView;
    private LinearLayout bottomLayout;
    private TextView titleView;
    private PullRefreshLayout pullRefreshLayout;
    private final Activity activity;
    private final RedEnvelopesPresenter presenter;
    private final RedEnvelopeListener listener;
    /**
     * Replaced only by refresh types 100 and 101. While null, scheduleAdRefresh never starts the
     * timer. It also supplies the timer delay and the fallback avatar in sendMessage.
     */
    private HongBaoBeanList hongBaoBeanList;
    /**
     * The same list instance is handed to the adapter by setItems, so later edits must be followed
     * by a notify call.
     */
    private List<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * Set by loadRedEnvelopes(100) and cleared by showRedEnvelopes(100) or onLoadError(100). While
     * it is true, random messages are dropped and the timer is not armed.
     */
    private boolean isLoadingFirstPage;
    /**
     * Counts non-ad insertions reported to the adapter observer. It resets to 0 after reaching 6.
     */
    private int newMessageCount = 0;
    private int insertPosition = -1;
    /**
     * Set to false while a finger is down on the list and back to true by scrollToBottomTask.
     * Incoming messages only smooth-scroll while it is true.
     */
    private volatile boolean canAutoScroll = true;
    /**
     * Makes only the first onResume trigger the full load.
     */
    private boolean isFirstLoad = true;
    private boolean isResumed;

    //广播监听网络
    private NetworkChangeReceiver networkReceiver;


    public RedEnvelopesView(Activity activity, RedEnvelopesPresenter presenter, RedEnvelopeListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    // 自动滚动任务
    private final Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            canAutoScroll = true;
            int itemCount = adapter.getItems().size();
            if (itemCount > 0 && recyclerView != null) {
                recyclerView.smoothScrollToPosition(itemCount - 1);
            }
        }
    };
    // 解除 requestPending 锁的任务
    private final Runnable resetLockTask = new Runnable() {
        @Override
        public void run() {
            presenter.requestPending = false;
            scheduleAdRefresh();
        }
    };
    // 定时请求下一条消息的任务
    private final Runnable requestMoreTask = new Runnable() {
        @Override
        public void run() {
            if (!isResumed || isActivityGone()) return;
            requestNextMessage();
        }
    };

    /**
     * Each connectivity broadcast calls onNetworkChanged. The receiver stays registered until
     * unregisterNetworkReceiver is called.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setOnNetworkChanged(this::onNetworkChanged);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(networkReceiver, filter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        recyclerView.setOnTouchListener(this::onRecyclerTouch);
    }

    /**
     * Returns false so the RecyclerView still receives and scrolls with the touch. A press cancels
     * any pending jump to the bottom, and releasing re-arms it. For example, lifting the finger at
     * time t scrolls to the bottom at t + 5 s unless the user touches again first.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rootView.removeCallbacks(scrollToBottomTask);
                canAutoScroll = false;  // 禁止自动滚动
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 5秒后自动滚动到底部
                rootView.postDelayed(scrollToBottomTask, 5000);
                break;
        }
        return false;
    }

    /**
     * 初始化布局
     */
    @SuppressLint("InflateParams")
    public void create(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        // 加载布局资源文件
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent; the host attaches the view obtained from getRootView.
        rootView = (RelativeLayout) layoutInflater.inflate(R.layout.red_envelopes_view, null);
        initViews();
        registerNetworkReceiver();
        setupTouchListener();
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void initViews() {

        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        refreshView = rootView.findViewById(R.id.tool_red_Refresh);
        recyclerView = rootView.findViewById(R.id.tool_red_recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        pullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);
        ImageView finish = rootView.findViewById(R.id.iv_red_finish);
        titleView = rootView.findViewById(R.id.tv_title);
        FrameLayout statusBarContainer = rootView.findViewById(R.id.fl_status_bar);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        ViewHeightAdapter.setViewHeight(statusBarContainer, statusBarHeight);

        // The close button is only shown when hosted by RedEnvelopesActivity, because its click
        // calls finish() on the host.
        if (!(activity instanceof RedEnvelopesActivity))
            finish.setVisibility(View.GONE);
        bottomLayout.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        pullRefreshLayout.setOnRefreshListener(this);
        finish.setOnClickListener(this);
        initAdapter();
    }

    /**
     * Each class produced by addToList has one binder here, so item classes and binders stay
     * matched.
     */
    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(HongBaoMessage1Bean.class, new HongBao1ViewBinder());
        adapter.register(HongBaoMessage2Bean.class, new HongBao2ViewBinder());
        adapter.register(HongBaoBean.class, new HongBaoViewBinder(listener));
        adapter.register(HongBaoMessageADBean.class, new HongBaoAdViewBinder());

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                //广告消息不计数
                if (adapter.getItems().get(positionStart) instanceof HongBaoMessageADBean) {
                    return;
                }
                newMessageCount += itemCount;
                if (newMessageCount >= 6) {
                    insertPosition = positionStart + 1;
                    // 添加色块消息
                    presenter.requestMore();
                    newMessageCount = 0;
                }
            }
        });
        // 线性布局管理器
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null); // 禁用默认动画
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(final View view) {

        // ClickGuard rate-limits all clicks. The empty view and the refresh icon both trigger a
        // full reload (type 100).
        if (view != null && ClickGuard.isClickAllowed()) {
            final int id = view.getId();
            if (id == R.id.ll_bottom) {
                ChatInputDialog chatInputDialog = new ChatInputDialog();
                chatInputDialog.setSendListener(this::sendMessage);
                // Requires the host activity to be a FragmentActivity, otherwise the cast throws.
                chatInputDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "chatInputDialog");
            } else if (id == R.id.empty_view) {
                loadRedEnvelopes(100);
            } else if (id == R.id.tool_red_Refresh) {
                loadRedEnvelopes(100);
            } else if (id == R.id.iv_red_finish) {
                activity.finish();
            }
        }
    }

    //发送消息
    private void sendMessage(String message) {
        if (presenter == null || adapter == null || recyclerView == null || items == null) {
            return;
        }
        //自己发送消息
        HongBaoBean messageBean = new HongBaoMessage2Bean();
        messageBean.setMsg(message);
        AppConfigBean.UserDataBean userData = AppConfigHolder.config.getUserData();
        String name = "";
        String touxiang = "";
        if (userData != null) {
            name = userData.getUname();
            touxiang = userData.getPic();
        }
        messageBean.setName(TextUtils.isEmpty(name) ? "我" : name);
        messageBean.setTouxiang(TextUtils.isEmpty(touxiang) ? hongBaoBeanList.getPic() : touxiang);
        messageBean.setType(3);
        addToList(messageBean, items);
        // 手动刷新受影响的 item
        if (items.size() > 1) {
            adapter.notifyItemInserted(items.size() - 1);
            adapter.notifyItemRangeChanged(items.size() - 2, items.size() - 1);
            recyclerView.scrollToPosition(items.size() - 1);
            presenter.onSent();
        }
    }


    @Override
    public void onRefresh() {
        // 请求当前红包列表
        loadRedEnvelopes(101);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void showRedEnvelopes(HongBaoBeanList redEnvelopes, int refreshType) {
        if (isActivityGone() || redEnvelopes.getList() == null || items == null || adapter == null || recyclerView == null)
            return;
        if (refreshView.getVisibility() != View.VISIBLE)
            refreshView.setVisibility(View.VISIBLE);
        // A config flag can hide the input bar entirely.
        if (AppConfigHolder.config.isHide_red_qun_input()) {
            bottomLayout.setVisibility(View.GONE);
        } else if (bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
        hideEmptyView();
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
        // Only full loads and pull refreshes replace the stored list and title. The title is the
        // city plus the people count in parentheses when it is positive, for example 12 gives
        // "(12)".
        if (refreshType == 100 || refreshType == 101) {
            this.hongBaoBeanList = redEnvelopes;
            int people_num = redEnvelopes.getPeople_num();
            if (people_num <= 0) {
                titleView.setText(redEnvelopes.getCity() + "同城红包群");
            } else {
                titleView.setText(redEnvelopes.getCity() + "同城红包群(" + people_num + ")");
            }
        }
        //定位
        int position = 0;
        if (refreshType == 100) {
            items.clear();
            List<HongBaoBean> list = redEnvelopes.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HongBaoBean bean = list.get(i);
                    addToList(bean, items);
                }
            }
        } else if (refreshType == 101) {
            List<Object> list1 = new ArrayList<>();
            List<HongBaoBean> list = redEnvelopes.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        if (presenter.isWaitingOpen) {
                            continue;
                        }
                        clearFingerStatus();
                        list.get(i).setShowFinger(true);
                    }
                    addToList(list.get(i), list1);
                }
                if (list1.size() > 0) {
                    // The scroll target is the last prepended index, which keeps the view at the
                    // seam between old and new items. For example, a 5-item batch gives position
                    // 4.
                    position = list1.size() - 1;
                    items.addAll(0, list1);
                }
            }
        } else if (refreshType == 102) {
            List<HongBaoBean> list = redEnvelopes.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        clearFingerStatus();
                        list.get(i).setShowFinger(true);
                    }
                    addToList(list.get(i), items);
                }
            }
        }
        // 更新适配器数据并通知刷新
        adapter.setItems(items);
        // 手动刷新
        adapter.notifyDataSetChanged();
        // Pull refresh keeps the seam in view; other types go to the bottom. A finished full load
        // also ends the first-page state and starts the timer.
        if (refreshType == 101) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(items.size() - 1);
            if (refreshType == 100) {
                isLoadingFirstPage = false;
                scheduleAdRefresh();
            }
        }
        //没有显示手指的红包时，定位到未打开的红包
        if (refreshType != 102) {
            List<Object> hongBaoMessageBeanList = items.stream()
                    .filter(item -> item instanceof HongBaoBean && ((HongBaoBean) item).isShowFinger())
                    .collect(Collectors.toList());
            if (hongBaoMessageBeanList.isEmpty()) {
                scrollToUnopened();
            }
        }
        LogUtil.i(logTag, "position = " + position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void scrollToUnopened() {
        // 寻找初始位置
        int firstUnopenedIndex = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof HongBaoBean && ((HongBaoBean) items.get(i)).getHb_status() == 1) {
                firstUnopenedIndex = i;
                ((HongBaoBean) items.get(i)).setShowFinger(true);
                items.set(i, items.get(i));
                break;
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (firstUnopenedIndex != -1) {
            int targetPosition = firstUnopenedIndex - 1;
            if (targetPosition < 0) targetPosition = firstUnopenedIndex;
            recyclerView.scrollToPosition(targetPosition);
        }
    }

    /**
     * Updates only the first item whose id matches, setting status 2 and removing its finger, and
     * clears presenter.isWaitingOpen. An empty id or no match changes nothing.
     */
    public void markOpened(String hongBaoId) {
        if (TextUtils.isEmpty(hongBaoId) || items == null || adapter == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof HongBaoBean) {
                HongBaoBean hongBaoBean = (HongBaoBean) item;
                if (hongBaoId.equals(hongBaoBean.getHongbao_id())) {
                    presenter.isWaitingOpen = false;
                    hongBaoBean.setHb_status(2);//已经打开
                    hongBaoBean.setShowFinger(false);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    // 插入广告消息或随机红包消息
    public void addNewMessage(@Nullable Object message) {
        // Ads are always appended to items, and the change notice uses the appended (last)
        // position.
        if (message instanceof HongBaoMessageADBean) {
            // Ads are appended without touching the request lock or the timer.
            HongBaoBean bean = (HongBaoBean) message;
            addToList(bean, items);
            adapter.setItems(items);
            int size = items.size();
            if (size > 1) {
                int position = size - 1;
                if (position < adapter.getItems().size()) {
                    adapter.notifyItemInserted(position);
                    adapter.notifyItemRangeChanged(position - 1, size - 1);
                }
                if (canAutoScroll) {
                    recyclerView.smoothScrollToPosition(size - 1);
                }
            }
        } else if (message instanceof HongBaoRandomBean) {
            // Returns here before the lock is cleared, so a finished activity leaves
            // requestPending to resetLockTask.
            if (isActivityGone()) {
                return;
            }
            HongBaoBean bean = (HongBaoBean) message;
            // A reply arrived, so the lock is released before any early return below.
            presenter.requestPending = false;
            if (isLoadingFirstPage) {
                return;
            }
            if (bean.getType() == 1) {
                // While an opened envelope is awaited, a new type 1 item is discarded but the
                // timer is still re-armed.
                if (presenter.isWaitingOpen) {
                    scheduleAdRefresh();
                    return;
                }
                clearFingerStatus();
                bean.setShowFinger(true);
            }
            addToList(bean, items);
            adapter.setItems(items);
            int size = items.size();
            if (size > 1) {
                int lastPosition = size - 1;
                adapter.notifyItemInserted(lastPosition);
                adapter.notifyItemRangeChanged(size - 2, lastPosition);
                if (canAutoScroll) {
                    recyclerView.smoothScrollToPosition(lastPosition);
                }
            }
            scheduleAdRefresh();
        }
    }

    /**
     * Re-arms the timer on connectivity changes. The shared ClickGuard limits how often this can
     * happen.
     */
    private void onNetworkChanged() {
        // 增加去抖动控制
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        scheduleAdRefresh();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Clearing the first-page flag after a failed full load lets the timer and random messages
     * resume.
     */
    public void onLoadError(int refreshType, String message) {
        if (refreshType == 100) {
            isLoadingFirstPage = false;
        }
        showError(message);
    }

    /**
     * The flag and the loading bar are set before the presenter check. With a null presenter both
     * stay on.
     */
    public void loadRedEnvelopes(int refreshType) {
        if (refreshType == 100) {
            isLoadingFirstPage = true;
        }
        showLoading();
        hideEmptyView();
        if (presenter == null) {
            return;
        }
        presenter.fetchList(refreshType);
    }

    /**
     * scheduleAdRefresh does nothing here until a list is stored and the first page has loaded;
     * showRedEnvelopes(100) arms it then.
     */
    public void onResume() {
        isResumed = true;
        if (isFirstLoad) {
            isFirstLoad = false;
            loadRedEnvelopes(100);
        }
        scheduleAdRefresh();
    }

    public void onPause() {
        isResumed = false;
    }

    // ----------------- 工具方法 -----------------
    private List<Object> addToList(HongBaoBean message, List<Object> items) {
        if (message == null) {
            return items;
        }
        if (message.getType() == 1) {
            message.setHb_status(1);
        }
        Class<?> clazz;
        switch (message.getType()) {
            case 1:
                clazz = HongBaoBean.class;
                break;
            case 2:
                clazz = HongBaoMessage1Bean.class;
                break;
            case 3:
                clazz = HongBaoMessage2Bean.class;
                break;
            case 4:
                clazz = HongBaoMessageADBean.class;
                break;
            default:
                clazz = Object.class;
        }
        if (gson == null) {
            gson = new Gson();
        }
        String item = gson.toJson(message);
        Object data = gson.fromJson(item, clazz);   // 通过 JSON 复制成对应类型
        items.add(data);
        return items;
    }


    /**
     * 清除所有 type == 1 且 hb_status == 1 的红包的手指状态
     */
    private void clearFingerStatus() {
        for (Object item : adapter.getItems()) {
            HongBaoBean messageBean = (item instanceof HongBaoBean) ? (HongBaoBean) item : null;
            if (messageBean != null && messageBean.getType() == 1
                    && messageBean.getHb_status() == 1
            ) {
                // 找到后更新状态并通知刷新
                int pos = adapter.getItems().indexOf(item);
                if (pos != -1) {
                    messageBean = (HongBaoBean) adapter.getItems().get(pos);
                    messageBean.setHb_status(3);
                    messageBean.setShowFinger(false);
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }


    /**
     * 广告红包色块刷新
     */
    private synchronized void scheduleAdRefresh() {
        // 如果页面已经关闭，直接返回
        if (isActivityGone()) {
            return;
        }
        if (presenter.requestPending) {
            return;
        }
        if (hongBaoBeanList == null) {
            return;
        }
        if (isResumed && ActivityUtils.isActivityAlive(activity) && !isLoadingFirstPage) {
            rootView.removeCallbacks(requestMoreTask);
            long delay = hongBaoBeanList.getAd_msg_rate() * 1000L;
            rootView.postDelayed(requestMoreTask, delay);
        }
    }

    /**
     * A null activity counts as gone.
     */
    public boolean isActivityGone() {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Takes the request lock, then schedules its release after 4000 ms in case no reply comes. The
     * argument is "2" while presenter.isWaitingOpen is set and an empty string otherwise.
     */
    private void requestNextMessage() {
        if (presenter.requestPending) {
            return;
        }
        presenter.requestPending = true;
        //设置定时器防止锁住不放
        rootView.removeCallbacks(resetLockTask);
        rootView.postDelayed(resetLockTask, 4000);
        String hongbaoId = presenter.isWaitingOpen ? "2" : "";
        presenter.requestNext(hongbaoId);
    }

    /**
     * The empty view appears only when no items are shown, so a failed refresh keeps the existing
     * list visible.
     */
    public void showError(String message) {
        // 如果页面已经关闭，直接返回
        if (isActivityGone()) {
            return;
        }

        LogUtil.i(logTag, message);

        hideLoading();
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Must follow create(), which registered the receiver. Android throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void unregisterNetworkReceiver() {
        activity.unregisterReceiver(networkReceiver);
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
