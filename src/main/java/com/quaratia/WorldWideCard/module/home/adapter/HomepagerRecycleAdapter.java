/*
 * Builds a home screen as a vertical list of sections, each chosen by a Homedata entry's
 * template_id. setDataSet stores the section list and copies each known template's child items
 * into its own list. getItemViewType maps each position's template_id to a section type,
 * onCreateViewHolder inflates that section's layout, and onBindViewHolder passes the matching
 * child list to an init method that fills a nested view. Most section holders, and each nested
 * adapter, are kept in fields and reused. Tapped items route their link_to through RouterUtil.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseViewPagerAdapter;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.info.adapter.FindItemAdapter;
import com.quaratia.WorldWideCard.module.info.adapter.ImageLoopViewPagerAdapter;
import com.quaratia.WorldWideCard.module.info.adapter.InfoHotListAdapter;
import com.quaratia.WorldWideCard.module.info.adapter.QuickAdapter;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.module.info.model.Homedata;
import com.quaratia.WorldWideCard.ui.ENoticeView;
import com.quaratia.WorldWideCard.util.GlideUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class HomepagerRecycleAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private LayoutInflater inflater;
    private FindItemAdapter caiAdapter;
    private InfoHotListAdapter hotAdapter;
    /**
     * Returned for positions past the end of mDataSet and for template ids other than i_1 to i_6.
     * onCreateViewHolder then inflates the gone layout for it.
     */
    private static final int VIEW_TYPE_UNDEFINED = -1;
    /**
     * These section codes, 1 to 5, must match the numeric cases in getItemViewType's second
     * switch, so changing a value here means changing that switch as well.
     */
    private int TYPE_TOP=1;
    private int TYPE_Kuaijie=2;
    private int TYPE_kuaibao=3;
    private int TYPE_cainixihuan=4;
    private int TYPE_info=5;
    /**
     * Each section's child list starts empty and is replaced by setDataSet. onBindViewHolder skips
     * any section whose list is still empty.
     */
    private List<HomeActive> mDataActive;
    private List<HomeActive> mDataKjCaidan;
    private List<HomeActive> mDataCaiNiLike;
    private List<HomeActive> mDataInfo;
    private List<HomeActive> mDataKuaibao;
    /**
     * Sections in display order. Its size is the item count, and each entry's template_id picks
     * that row's type.
     */
    private List<Homedata> mDataSet;
    private QuickAdapter mAdapterKj;
    private ImageLoopViewPagerAdapter mAdapter;

    /**
     * Holders kept across calls. onCreateViewHolder reuses them for every type except
     * TYPE_cainixihuan, whose field is overwritten on each create.
     */
    private TypeheadHolder3 mTypeheadHolder3;
    private TypeheadHolderOther mTypeheadHolderOther;
    private TypeheadHolder mTypeheadHolder;
    private TypeheadHolder4 mTypeheadHolder4;
    private TypeheadHolder5 mTypeheadHolder5;
    private TypeheadHolder6 mTypeheadHolder6;

    /**
     * On every bind, puts the whole list into the notice view and sets a listener that parses a
     * tapped item's link_to as a Uri and routes it. An item whose link_to is null does nothing
     * when tapped.
     */
    public void initKuaibao(List<HomeActive> ad, final TypeheadHolder4 mTypeheadHolder) {
        mTypeheadHolder.eNoticeView.setData(ad);
        mTypeheadHolder.eNoticeView.setOnNoticeClickListener(new ENoticeView.OnNoticeClickListener() {
            @Override
            public void onClick(HomeActive o) {

                if (o.link_to != null) {
                    Uri uri=Uri.parse(o.link_to);
                    RouterUtil.forwordByUri(mContext,uri);
                }
            }
        });

    }

    public class TypeheadHolderOther extends RecyclerView.ViewHolder {

        public TypeheadHolderOther(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class TypeheadHolder4 extends RecyclerView.ViewHolder {
        @BindView(R.id.info_ENoticeView)
        public ENoticeView eNoticeView;
        public TypeheadHolder4(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class TypeheadHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.id_recyclerview_cai)
        public RecyclerView cairecyclerView;
        public TypeheadHolder5(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class TypeheadHolder6 extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_Information)
        public RecyclerView hotrecyclerView;
        public TypeheadHolder6(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public class TypeheadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.auto_viewPager)
        public RollPagerView mRollViewPager;
        @BindView(R.id.btnSearch)
        public Button btnSearch;
        public TypeheadHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public class TypeheadHolder3 extends RecyclerView.ViewHolder{
        @BindView(R.id.id_recyclerview_kuaijie)
        public RecyclerView recyclerViewKj;

        public TypeheadHolder3(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Used by the banner adapter. Only the overload that receives an item does anything: it opens
     * that item's link_to through forwordOutWeb. The position-only callback is empty.
     */
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<HomeActive> listener =
            new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<HomeActive>() {
                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onItemClick(int position, HomeActive o) {
                    RouterUtil.forwordOutWeb(mContext, o.link_to);
                }
            };

    /**
     * All lists start empty, so the adapter reports zero items and binds nothing until setDataSet
     * is called.
     */
    public HomepagerRecycleAdapter(Context context) {
        this.mContext=context;
        inflater = LayoutInflater.from(mContext);
        this.mDataActive = new ArrayList<>();
        this.mDataKjCaidan = new ArrayList<>();
        this.mDataCaiNiLike = new ArrayList<>();
        this.mDataInfo = new ArrayList<>();
        this.mDataKuaibao = new ArrayList<>();
        this.mDataSet = new ArrayList<>();
    }


    /**
     * Fills a one-column list. The adapter is created and attached only on the first call; because
     * the TYPE_info holder is cached, later calls reach that same RecyclerView.
     */
    public void inithot(List<HomeActive> ad, final TypeheadHolder6 mTypeheadHolder) {
        if (hotAdapter == null) {
            hotAdapter = new InfoHotListAdapter(mContext);
            mTypeheadHolder.hotrecyclerView.setAdapter(hotAdapter);
        }
        mTypeheadHolder.hotrecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        hotAdapter.updateData(ad);
        // The refresh is posted to the view's queue, so it runs after the current bind returns
        // rather than during it. initKj and initDiqu use the same pattern.
        mTypeheadHolder.hotrecyclerView.post(() -> hotAdapter.notifyDataSetChanged());

    }
    /**
     * Builds the looping banner adapter only once, from the first non-empty list, and attaches it
     * to the pager. Later calls skip that step and only set the search button listener again,
     * which opens the search screen.
     */
    public void initActive(List<HomeActive> ad, final TypeheadHolder mTypeheadHolder) {
        if (mAdapter == null) {
            mAdapter = new ImageLoopViewPagerAdapter(mContext, ad, listener) {

                @Override
                public void loadImage(ImageView imageView, int position, HomeActive o) {
                    // Each banner page loads its item's picture through GlideUtil.
                    GlideUtil.load(mContext, imageView, o.picture);
                }
            };
            mAdapter.init(mTypeheadHolder.mRollViewPager);
        }
        mTypeheadHolder.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivityWithNavbar.startSearchFragment(mContext);
            }
        });
    }




    /**
     * Shows the shortcut items in up to four columns. For example, 3 items give 3 columns, and 7
     * items give 4 columns over two rows. onBindViewHolder calls this only with a non-empty list,
     * so the span count is at least 1.
     */
    public void initKj(List<HomeActive> ad, final TypeheadHolder3 mTypeheadHolder) {
        if (mAdapterKj == null) {
            mAdapterKj = new QuickAdapter(mContext);
            mTypeheadHolder.recyclerViewKj.setAdapter(mAdapterKj);
        }
        if(ad.size()>4){
            mTypeheadHolder.recyclerViewKj.setLayoutManager(new GridLayoutManager(mContext, 4));
        }else{
            mTypeheadHolder.recyclerViewKj.setLayoutManager(new GridLayoutManager(mContext, ad.size()));
        }

        mAdapterKj.updateData(ad);
        mTypeheadHolder.recyclerViewKj.post(() -> mAdapterKj.notifyDataSetChanged());

    }


    /**
     * Follows the same steps as initKj but allows five columns once there are more than four
     * items. For example, 4 items give 4 columns, and 8 items give 5 columns with 3 items in the
     * second row.
     */
    public void initDiqu(List<HomeActive> ad, final TypeheadHolder5 mTypeheadHolder) {
        if (caiAdapter == null) {
            caiAdapter = new FindItemAdapter(mContext);
        }
        // Needed because each create makes a new TYPE_cainixihuan holder, and its RecyclerView
        // starts without the shared adapter.
        if (mTypeheadHolder.cairecyclerView.getAdapter() != caiAdapter) {
            mTypeheadHolder.cairecyclerView.setAdapter(caiAdapter);
        }
        if(ad.size()>4){
            mTypeheadHolder.cairecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        }else{
            mTypeheadHolder.cairecyclerView.setLayoutManager(new GridLayoutManager(mContext, ad.size()));
        }

        caiAdapter.updateData(ad);
        mTypeheadHolder.cairecyclerView.post(() -> caiAdapter.notifyDataSetChanged());

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new view is inflated on every call, but for most types only the first one is wrapped.
        // Later calls return that first holder and leave the new view unused.
        View view;
        RecyclerView.ViewHolder mTypeheadHolder = null;
        // Most section types keep a single holder, created on first use
        if (viewType == TYPE_TOP) {
            view = inflater.inflate(R.layout.main_layout_recycler1, parent, false);
            if(this.mTypeheadHolder==null){
                this.mTypeheadHolder=new TypeheadHolder(view);
            }
            mTypeheadHolder = this.mTypeheadHolder;

        } else if(viewType == TYPE_Kuaijie) {
            view = inflater.inflate(R.layout.main_layout_recycler3, parent, false);
            if(mTypeheadHolder3==null){
                mTypeheadHolder3=new TypeheadHolder3(view);
            }
            mTypeheadHolder = mTypeheadHolder3;
        } else if(viewType == TYPE_kuaibao) {
            view = inflater.inflate(R.layout.main_layout_recycler4, parent, false);
            if(mTypeheadHolder4==null){
                mTypeheadHolder4=new TypeheadHolder4(view);
            }
            mTypeheadHolder = mTypeheadHolder4;
        }else if(viewType == TYPE_cainixihuan) {
            view = inflater.inflate(R.layout.main_layout_recycler5, parent, false);
            // This holder is not cached, unlike the other sections, so each call wraps the newly
            // inflated view.
            mTypeheadHolder5=new TypeheadHolder5(view);
            mTypeheadHolder = mTypeheadHolder5;

        }else if(viewType == TYPE_info) {
            view = inflater.inflate(R.layout.main_layout_recycler6, parent, false);
            if(mTypeheadHolder6==null){
                mTypeheadHolder6=new TypeheadHolder6(view);
            }
            mTypeheadHolder = mTypeheadHolder6;
        } else{
            // Unknown types, including VIEW_TYPE_UNDEFINED, get the gone layout and a holder with
            // no bound fields.
            view = inflater.inflate(R.layout.gone, parent, false);
            if(mTypeheadHolderOther==null){
                mTypeheadHolderOther=new TypeheadHolderOther(view);
            }
            mTypeheadHolder = mTypeheadHolderOther;
        }
        return mTypeheadHolder;

    }


    /**
     * Dispatches on the holder's class, not on position, and skips a section whose list is empty.
     * All rows of one type share one list, so two rows with the same template show the same items.
     * A skipped holder keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TypeheadHolder&& mDataActive.size() != 0) {
            initActive(mDataActive, (TypeheadHolder) holder);

        }else if (holder instanceof TypeheadHolder3 && mDataKjCaidan.size() != 0) {
            initKj(mDataKjCaidan, (TypeheadHolder3) holder);

        } else if (holder instanceof TypeheadHolder4 && mDataKuaibao.size() != 0) {
            initKuaibao(mDataKuaibao, (TypeheadHolder4) holder);

        } else if (holder instanceof TypeheadHolder5 && mDataCaiNiLike.size() != 0) {
            initDiqu(mDataCaiNiLike, (TypeheadHolder5) holder);

        } else if (holder instanceof TypeheadHolder6 && mDataInfo.size() != 0) {
            inithot(mDataInfo, (TypeheadHolder6) holder);

        }

    }


    /**
     * Maps a template_id to a section type. For example, an entry with i_6 yields 4, the same as
     * i_4. A position at or past mDataSet.size() sets i to -1, and an unrecognized id leaves i at
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        if (mDataSet.size() < position + 1) {
            i = -1;
        } else {
            switch (mDataSet.get(position).template_id) {
                case "i_4":
                    i = TYPE_cainixihuan;
                    break;
                case "i_3":
                    i = TYPE_kuaibao;
                    break;
                case "i_1":
                    i = TYPE_TOP;
                    break;
                case "i_2":
                    i = TYPE_Kuaijie;
                    break;
                case "i_5":
                    i = TYPE_info;
                    break;
                case "i_6":
                    i=TYPE_cainixihuan;
                   break;

            }
        }
        // Turns the code into the returned constant. Both 0 and -1 fall through to
        // VIEW_TYPE_UNDEFINED.
        switch (i) {
            case 1:
                return TYPE_TOP;
            case 2:
                return TYPE_Kuaijie;
            case 3:
                return TYPE_kuaibao;
            case 4:
                return TYPE_cainixihuan;
            case 5:
                return TYPE_info;
            case 6:
                return TYPE_cainixihuan;
            default:
                return VIEW_TYPE_UNDEFINED;
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Keeps the given list itself as mDataSet and scans it for each template's children. When an
     * id repeats, the later entry wins. i_4 and i_6 both write mDataCaiNiLike, so whichever comes
     * last feeds that section. Templates absent from the new data keep their old lists, and
     * nothing here notifies observers.
     */
    public void setDataSet(List<Homedata> mDataSet) {
        this.mDataSet=mDataSet;
        for (Homedata d : this.mDataSet) {
            if (d.template_id.equals("i_1")) {
                this.mDataActive=d.child;
            }
            if (d.template_id.equals("i_2")) {
                this.mDataKjCaidan=d.child;
            }
            if (d.template_id.equals("i_3")) {
                this.mDataKuaibao=d.child;
            }
            if (d.template_id.equals("i_4")) {
                this.mDataCaiNiLike=d.child;
            }
            if (d.template_id.equals("i_6")) {
                this.mDataCaiNiLike=d.child;
            }
            if (d.template_id.equals("i_5")){
                this.mDataInfo=d.child;
            }
        }
    }


    /**
     * Looks up its three views by id in the item view.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView titleTv;
        View toDetail;
        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = ButterKnife.findById(itemView, R.id.find_item_image);
            titleTv = ButterKnife.findById(itemView, R.id.find_item_title);
            toDetail = ButterKnife.findById(itemView, R.id.find_to_detail);

        }

        /**
         * Loads the picture only when it is non-empty, and the detail view routes link_to only
         * when it is neither null nor empty.
         */
        void bind(HomeActive findItem){
            if (findItem.picture!=null&&!TextUtils.isEmpty(findItem.picture)) {
                GlideUtil.load(mContext, imageView, findItem.picture);
            }
            titleTv.setText(findItem.title);
            toDetail.setOnClickListener(view -> {
                if (findItem.link_to!=null&&!findItem.link_to.equals("")) {
                    Uri uri = Uri.parse(findItem.link_to);
                    RouterUtil.forwordByUri(mContext, uri);
                }
            });
        }

    }
}
