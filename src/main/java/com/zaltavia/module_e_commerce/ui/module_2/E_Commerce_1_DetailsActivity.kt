/*
 * Shows one product's details, with the product id passed in the "obj" intent extra. initData asks
 * HomeViewModel to load both the details and an item list for that id. When the details arrive,
 * observeViewModel fills the banner, prices, coupon dates, shop scores, detail images and share
 * earnings; when the list arrives, it goes to the two-column grid. The coupon link from the
 * details is kept in couponLink and also put in TaoCommandDialog.content, so the coupon buttons
 * and the share dialog both act on the last loaded product. Tapping a grid item navigates to this
 * same route with that item's id.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.stx.xhb.androidx.XBanner
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_DetailsAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_DetailsIMGAdapter
import com.zaltavia.module_e_commerce.data.E_C_Banner
import com.zaltavia.module_e_commerce.data.E_C_ImgData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.module_e_commerce.widget.TaoCommandDialog
import com.zaltavia.utils.ArithUtils
import com.zaltavia.utils.DateUtils
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.decoration.GridItemDecoration
import com.zaltavia.view.MyButton
import com.zaltavia.view.MyImageView
import com.zaltavia.view.TagTextView

@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity", name = "电商商品详情页面1")
class E_Commerce_1_DetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    /**
     * Flipped on each img_collect tap and used only to pick that icon.
     */
    var isCollected = false
    /**
     * Empty until the details arrive, and the coupon buttons ignore taps while it is empty.
     */
    var couponLink = ""

    /**
     * Both adapters start empty, are filled by the observers and are attached to their
     * RecyclerViews in initView.
     */
    val detailsAdapter: E_C_DetailsAdapter = E_C_DetailsAdapter(arrayListOf())
    val imgAdapter: E_C_DetailsIMGAdapter = E_C_DetailsIMGAdapter(arrayListOf())


    override fun getLayoutId(): Int = R.layout.e_commerce_1_activity_details

    override fun initData() {
        // The extra must be present, because `!!` throws if the activity was started without
        // "obj".
        viewModel.loadGoodsDetails(intent.getStringExtra("obj")!!)
        viewModel.loadHomeItems(intent.getStringExtra("obj")!!)
    }

    override fun observeViewModel() {
        viewModel.getGoodsDetails().observe(this, {
            // The loader is set before the data on every emission, so the banner pages are bound
            // through BannerImageLoader.
            findViewById<XBanner>(R.id.header_xbanner)?.loadImage(BannerImageLoader)
            val listBanner = arrayListOf<E_C_Banner>()
            // imgs holds comma-separated image addresses, one banner page each, so "a.jpg,b.jpg"
            // gives two pages.
            it.imgs.split(",").forEach {img ->
                listBanner.add(E_C_Banner(url = img))
            }
            findViewById<XBanner>(R.id.header_xbanner)?.setBannerData(R.layout.banner, listBanner)

            findViewById<TextView>(R.id.tv_price).text = it.actualPrice.toString()
            findViewById<TextView>(R.id.tv_old_price).text = it.originalPrice
            // Strike-through is added to the paint's flags, to mark the original price.
            findViewById<TextView>(R.id.tv_old_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            findViewById<TextView>(R.id.item_yishou).text = "已售${it.monthSales}"
            findViewById<TextView>(R.id.item_quan_name).text = "${it.couponPrice}元优惠券"
            // The coupon start and end times are each cut from date-time to date-only format and
            // joined with "-".
            findViewById<TextView>(R.id.tv_time).text =
                DateUtils.timeSwitch(it.couponStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "-" + DateUtils.timeSwitch(
                    it.couponEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
                )

            findViewById<TagTextView>(R.id.item_title).text = it.title
            findViewById<TextView>(R.id.tv_dp_name).text = it.brandName
            findViewById<TextView>(R.id.tv_dp_discribe).text =
                "描述：${it.descScore}    服务：${it.serviceScore}    物流：${it.shipScore}"

            // detailPics is a JSON array string, parsed here into E_C_ImgData items for the detail
            // image list.
            val detailImgList: List<E_C_ImgData> = GsonUtil.GsonToList(it.detailPics, E_C_ImgData::class.java)

            // This is shared object state, so the share dialog shows the coupon link of whichever
            // product loaded last.
            TaoCommandDialog.content = it.couponLink

            imgAdapter.setList(detailImgList)

            findViewById<MyButton>(R.id.btn_zg).text = "自购省 " + it.couponPrice + "元"
            // Earnings are commissionRate percent of actualPrice: a rate of 20 on a price of 35.5
            // gives 20 * 35.5 / 100 = 7.1 before ArithUtils.formatTwo formats it.
            findViewById<MyButton>(R.id.btn_tao).text =
                "分享赚 " + ArithUtils.formatTwo(it.commissionRate * it.actualPrice / 100) + "元"


            // The earnings label uses the same formula as btn_tao, with the amount on a second
            // line.
            findViewById<TextView>(R.id.item_earnings).text =
                "分享赚\n" + ArithUtils.formatTwo(it.commissionRate * it.actualPrice / 100)

            // Once this is set, the click handlers on btnGetQuan and btn_zg open the coupon page
            // instead of doing nothing.
            couponLink = it.couponLink

        })

        viewModel.getHomeItems().observe(this, {
            detailsAdapter.setList(it)
        })

    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * This throws if getOrCreate returns null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory =
        HomeModelFactory.getOrCreate(application)!!

    override fun initListener() {
        findViewById<MyButton>(R.id.btnGetQuan).setOnClickListener {
            // Both coupon buttons open the same web page, titled "优惠券".
            if (!TextUtils.isEmpty(couponLink)) {
                E_CommerceWebActivity.start(this@E_Commerce_1_DetailsActivity, "优惠券", couponLink)
            }
        }
        findViewById<MyButton>(R.id.btn_tao).setOnClickListener {
            TaoCommandDialog.show(this@E_Commerce_1_DetailsActivity)
        }
        findViewById<MyButton>(R.id.btn_zg).setOnClickListener {
            if (!TextUtils.isEmpty(couponLink)) {
                E_CommerceWebActivity.start(this@E_Commerce_1_DetailsActivity, "优惠券", couponLink)
            }
        }

        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finishActivity()
        }

        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            // The icon is chosen from the state before the flip: when isCollected is false, the
            // "on" icon is shown and the flag then becomes true.
            findViewById<ImageView>(R.id.img_collect)
                .setImageResource(if (isCollected) R.mipmap.e_commerce_icon_sc_def else R.mipmap.e_commerce_icon_sc_on)
            isCollected = !isCollected
        }

        // Reads detailsAdapter.data at the tapped position and opens a new details screen for that
        // item's id.
        detailsAdapter.setOnItemClickListener { adapter, view, position ->
            NavigationUtil.navigate(
                "/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity", detailsAdapter.data[position].id
            )
        }
    }

    override fun initView() {

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 2)

        // Spacing for the two-column grid is 15dp, converted to pixels by DensityUtils.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridItemDecoration(
                2, DensityUtils.dp2px(15f)
            )
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = detailsAdapter

        findViewById<RecyclerView>(R.id.mImgRecyclerView).adapter = imgAdapter


    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    override fun getBindingVariable(): Int {
        return 0
    }
}
