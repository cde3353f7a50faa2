/*
 * Product details screen built on HomeViewModel. initData asks the view model for the goods
 * details and the recommended items, using the "obj" intent extra for both. The goods-details
 * observer fills the banner, prices, coupon, shop and detail images. It also stores couponLink,
 * which the coupon buttons read later. The home-items observer fills the two-column recommendation
 * grid. Tapping a recommendation routes back to this same screen with that item's id.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.stx.xhb.androidx.XBanner
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_DetailsAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_DetailsIMGAdapter
import com.zaltavia.module_e_commerce.data.E_C_Banner
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.data.E_C_ImgData
import com.zaltavia.module_e_commerce.data.E_M_GoodsDetailsData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.widget.TaoCommandDialog
import com.zaltavia.utils.ArithUtils
import com.zaltavia.utils.DateUtils
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.decoration.GridItemDecoration
import com.zaltavia.view.MyButton
import com.zaltavia.view.MyImageView
import com.zaltavia.view.TagTextView
import com.zaltavia.frame.common.navigation.NavigationUtil

/**
 * 电商详情页面
 *
 */
@Route(name = "电商商品详情页面", path = "/moduleCoreE_Commerce/E_CommerceDetailsActivity")
class E_CommerceDetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    /**
     * Set only by the collect icon listener and used only to pick that icon, so it lives on this
     * screen alone.
     */
    var collected = false
    /**
     * Starts empty; the getHomeItems observer replaces its list and the item click listener reads
     * it by position.
     */
    val detailsAdapter: E_C_DetailsAdapter = E_C_DetailsAdapter(ArrayList())


    //详情图片
    val imgAdapter = E_C_DetailsIMGAdapter(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_details
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun enableFullScreen(): Boolean {
        return true
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws if the factory returns null, so the view model cannot be built without it.
        return HomeModelFactory.getOrCreate(application)!!
    }

    override fun observeViewModel() {
        viewModel.getGoodsDetails().observe(this, object : Observer<E_M_GoodsDetailsData> {

            override fun onChanged(it: E_M_GoodsDetailsData) {
                //广告轮播
                findViewById<XBanner>(R.id.header_xbanner)?.loadImage(E_CommerceDetailsBannerLoader.instance)
                // Each comma-separated entry of imgs becomes one banner; for "a.jpg,b.jpg" that is
                // two, and an empty imgs still yields one banner with an empty url, because split
                // returns one empty element.
                val banners: MutableList<E_C_Banner> = mutableListOf()
                val urls = it.imgs.split(",")
                for (url in urls) {
                    banners.add(E_C_Banner(url = url))
                }

                // Each banner is inflated from R.layout.banner, and E_CommerceDetailsBannerLoader
                // looks for item_img inside it.
                findViewById<XBanner>(R.id.header_xbanner)?.setBannerData(
                    R.layout.banner,
                    banners
                );
                //商品价格
                findViewById<TextView>(R.id.tv_price).setText(it.actualPrice.toString())

                //原价
                findViewById<TextView>(R.id.tv_old_price).setText(it.originalPrice)

                //中线
                val paint: TextPaint = findViewById<TextView>(R.id.tv_old_price).getPaint()
                // The bitwise or adds strike-through while keeping the paint's other flags.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                //已售
                findViewById<TextView>(R.id.item_yishou).setText("已售" + it.monthSales)
                //卷金额
                findViewById<TextView>(R.id.item_quan_name).setText(it.couponPrice.toString())
                //卷金额时间
                findViewById<TextView>(R.id.tv_time).setText(
                    DateUtils.timeSwitch(
                        it.couponStartTime,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd"
                    ) + "-" + DateUtils.timeSwitch(
                        it.couponEndTime,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd"
                    )
                )
                //详情名称
                findViewById<TagTextView>(R.id.item_title).setText(it.title)
                //店铺
                findViewById<TextView>(R.id.tv_dp_name).setText(it.brandName)
                //店铺描述
                findViewById<TextView>(R.id.tv_dp_discribe).setText(
                    "描述：" + it.descScore
                            + "    服务：" + it.serviceScore
                            + "    物流：" + it.shipScore
                )

                //详情图片处理
                val data = GsonUtil.GsonToList(
                    it.detailPics,
                    E_C_ImgData::class.java
                )
                //淘口令弹窗内容设置
                TaoCommandDialog.content = it.couponLink
                // The detail pictures come from the detailPics JSON, parsed into E_C_ImgData items
                // just above.
                imgAdapter.setList(data)

                findViewById<MyButton>(R.id.btn_zg).setText("自购省 " + it.couponPrice + "元")
                // commissionRate is treated as a percentage of actualPrice: a rate of 20 on a
                // price of 50 passes 20 * 50 / 100 = 10 to formatTwo.
                findViewById<MyButton>(R.id.btn_tao).setText(
                    "分享赚 " + ArithUtils.formatTwo(
                        it.commissionRate * it.actualPrice / 100
                    ) + "元"
                )

                // Until the first details arrive this stays empty, so the coupon buttons do
                // nothing before then.
                couponLink = it.couponLink
            }
        })

        // The list may be null and is handed to the adapter unchanged.
        viewModel.getHomeItems().observe(this, object : Observer<List<E_C_HomeData.Item>?> {
            override fun onChanged(it: List<E_C_HomeData.Item>?) {
                detailsAdapter.setList(it)
            }
        })
    }

    override fun initData() {
        // The !! throws if the "obj" extra is missing, and the same value is used for both loads.
        viewModel.loadGoodsDetails(intent.getStringExtra("obj")!!)
        viewModel.loadHomeItems(intent.getStringExtra("obj")!!)
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * Shared between the details observer, which writes it, and the btnGetQuan and btn_zg
     * listeners, which read it.
     */
    var couponLink = ""
    override fun initListener() {
        findViewById<MyButton>(R.id.btnGetQuan).setOnClickListener {
            if (!TextUtils.isEmpty(couponLink)) {
                E_CommerceWebActivity.start(this, "优惠券", couponLink)
            }
        }

        findViewById<MyButton>(R.id.btn_tao).setOnClickListener {
            // The dialog's content is assigned on TaoCommandDialog itself in the details observer,
            // not passed in here.
            TaoCommandDialog.show(this)
        }
        findViewById<MyButton>(R.id.btn_zg).setOnClickListener {
            if (!TextUtils.isEmpty(couponLink)) {
                E_CommerceWebActivity.start(this, "优惠券", couponLink)
            }
        }
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener { finishActivity() }
        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            // The icon is picked from the value before the toggle: while collected is false it
            // shows the "on" icon, then collected becomes true.
            findViewById<ImageView>(R.id.img_collect).setImageResource(
                if (collected) R.mipmap.e_commerce_icon_sc_def else R.mipmap.e_commerce_icon_sc_on
            )
            collected = !collected

        }
        //热门推荐
        detailsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = detailsAdapter.data[position]
            //跳转到商品详情
            NavigationUtil.navigate(
                "/moduleCoreE_Commerce/E_CommerceDetailsActivity",
                item.id
            )
        }
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun initView() {
        //商品推荐详情列表
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 2)
        // The decoration's 2 matches the grid's span count, and the 15dp gap is converted to
        // pixels first.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridItemDecoration(
                2,
                DensityUtils.dp2px(15f)
            )
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = detailsAdapter

        // No layout manager is set for this list in this method.
        findViewById<RecyclerView>(R.id.mImgRecyclerView).adapter = imgAdapter
    }
}
