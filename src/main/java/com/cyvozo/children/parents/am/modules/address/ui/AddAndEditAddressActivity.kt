/*
 * Screen for adding or editing a shipping address. At setup it takes a sticky AddressItemBean from
 * the event bus; if one is present, the screen switches to edit mode, fills the fields and loads
 * the province, city and district array. One shared text watcher sets the save button's selected
 * state. Save validates the fields and then calls the presenter's edit or add. The presenter's
 * callbacks return to the previous screen. The region list comes from memory first, then from a
 * JSON cache file valid for 10 days, then from presenter.loadDicts(), whose result showDicts
 * writes to the cache and displays.
 */
package com.cyvozo.children.parents.am.modules.address.ui

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import butterknife.OnClick

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.AddressDictBean
import com.cyvozo.children.parents.am.api.bean.AddressItemBean
import com.cyvozo.children.parents.am.address.contract.AddressContract
import com.cyvozo.children.parents.am.address.presenter.AddressPresenterImpl
import com.cyvozo.children.parents.am.di.component.AddAndEditAddressComponentImpl
import com.cyvozo.children.parents.am.di.factory.LessonBindingModule
import com.cyvozo.children.parents.am.widget.appbar.SimpleTextWatcher
import com.cyvozo.children.parents.am.widget.dialog.AddressSelectDialog
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.dialog.CommonDialog
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.FileUtils2

import com.toptechs.libaction.action.ActionRouter

import android.widget.Button
import android.widget.Switch
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.children.parents.am.widget.view.MobileEditText

import java.io.File

/**
 * 地址新增、编辑页
 * 根据传入的数据判断是编辑还是新增，然后进行编辑、创建操作
 */
class AddAndEditAddressActivity: BaseMvpLceActivity<ViewGroup, AddressItemBean, AddressContract.AddressView, AddressPresenterImpl>(), AddressContract.AddressView {
    /**
     * Bean being edited. Null means add mode. Its id is used for both the delete and the edit
     * requests.
     */
    private var jumpItemBean: AddressItemBean? = null
    /**
     * Read from the intent extra "isReturnAddress". When true, setData passes the saved bean back
     * through a sticky event before closing.
     */
    private var isReturnAddressInfo: Boolean = false
    private var  isEdit: Boolean = false
    /**
     * Created on first use and reused on later delete clicks.
     */
    private var deleteAddressDialog: CommonDialog? = null
    /**
     * In-memory region list, set by a cache read or by createAddressDialog, so reopening the
     * picker skips the file and the network.
     */
    private var addressList: List<AddressDictBean>? = null
    private var addressSelectDialog: AddressSelectDialog? = null
    // 地址缓存文件名, 放到一个统一的目录
    private val ADDRESS_CACHE_FILE_NAME = "address_cache_file_name.txt"

    // 省、市、区
    private var addressArr = arrayOfNulls<String>(3)

    /**
     * Views are looked up lazily on first access, so they must not be touched before the layout
     * from attachLayoutRes is set. requireViewById throws if the id is missing.
     */
    private val btn_delete by lazy { requireViewById<Button>(R.id.btn_delete) }
    private val btn_save by lazy { requireViewById<Button>(R.id.btn_save) }
    private val toolbar by lazy { requireViewById<CommonToolBar>(R.id.toolbar) }
    private val et_consignee by lazy { requireViewById<EditText>(R.id.et_consignee) }
    private val et_phone by lazy { requireViewById<MobileEditText>(R.id.et_phone) }
    private val et_address by lazy { requireViewById<EditText>(R.id.et_address) }
    private val et_details_address by lazy { requireViewById<EditText>(R.id.et_details_address) }
    private val switch_def_address by lazy { requireViewById<Switch>(R.id.switch_def_address) }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_address_add
    }

    override fun initInjector() {
        AddAndEditAddressComponentImpl.builder().initialize(ZmChildParentsApplication.getAppComponent()).lessonBindingModule(LessonBindingModule()).build().inject(this)
    }

    override fun loadData(active: Boolean) {

    }

    override fun initViews() {
        //是否是编辑地址操作
        jumpItemBean = EventBusUtils.getStickyEvent(AddressItemBean::class.java)
        // The sticky event is removed once read, so a later opening of this screen without a bean
        // starts in add mode.
        jumpItemBean?.let { EventBusUtils.removeStickyEvent(it) }
        isReturnAddressInfo = intent.getBooleanExtra( "isReturnAddress", false)
        //如果到这个页面传递的bean不为空，是编辑操作
        isEdit = jumpItemBean != null
        if (isEdit) {
            btn_delete.visibility = View.VISIBLE
            toolbar.setLeftText("编辑收货地址")

            et_consignee.setText(jumpItemBean?.addressee)
            et_phone.setText(jumpItemBean?.realMobile)
            et_address.setText(jumpItemBean?.addressTxt)
            et_details_address.setText(jumpItemBean?.address)
            // A null default flag is treated as not default.
            switch_def_address.isChecked = jumpItemBean?.isDefaulted ?: false

            // Preloading the stored region lets the picker open on the current labels. It also
            // lets a save without reselecting keep the existing province, city and district.
            addressArr[0] = jumpItemBean?.province
            addressArr[1] = jumpItemBean?.city
            addressArr[2] = jumpItemBean?.district

        }
    }

    override fun initListener() {
        // The button is selected only when consignee, region and detail are non-empty and
        // phoneText has exactly 11 characters. For example, 10 digits leaves it unselected. This
        // is only visual; httpAddress validates again on its own.
        val simpleTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (isEditTextEmpty(et_consignee) || et_phone.phoneText.length != 11 || isEditTextEmpty(et_address) || isEditTextEmpty(et_details_address)) {
                    btn_save.isSelected = false
                } else {
                    btn_save.isSelected = true
                }
            }
        }

        et_consignee.addTextChangedListener(simpleTextWatcher)
        et_phone.addTextChangedListener(simpleTextWatcher)
        et_address.addTextChangedListener(simpleTextWatcher)
        et_details_address.addTextChangedListener(simpleTextWatcher)

        if (isEdit) {
            // Runs the check once with null so the button reflects the prefilled edit values
            // without waiting for a keystroke.
            simpleTextWatcher.afterTextChanged(null)
        }
    }

    override fun initData() {
    }


    override fun setData(bean: AddressItemBean?) {
        // With the return flag set, the resulting bean is re-posted as a sticky event and the
        // router's pending action is resumed. In every case the screen then goes back.
        if (isReturnAddressInfo) {
            EventBusUtils.postSticky(bean)
            ActionRouter.getInstance().doCall()
        }
        back2Pre()
    }

    override fun onDeleteSuccess() {
        back2Pre()
    }

    override fun onAddSuccess() {
        back2Pre()
    }
    /**
     * 删除地址的确认弹窗
     */
    private fun createDeleteAddressDialog() {
        if (deleteAddressDialog == null) {
            deleteAddressDialog = object : CommonDialog(this, "确定要删除该地址吗？", null, "确定", "取消") {
                override fun onClick(v: View) {
                    // 弹窗的确认按钮
                    if (v.id == R.id.btn_positive) {
                        // Only the positive button starts a delete, and only when an edit bean
                        // exists. super.onClick runs for every button so the base dialog behaviour
                        // still applies.
                        if (presenter != null && jumpItemBean != null) {
                            presenter.deleteAddress(jumpItemBean?.id!!)
                        }
                    }
                    super.onClick(v)
                }
            }
        }
        deleteAddressDialog?.show()
    }

    private fun getAddressCachePath(): String {
        // Full path is the app cache directory, a separator, then the fixed file name.
        return FileUtils2.getCacheDirPath(BaseApplication.getAppContext()) + File.separator + getAddressCacheFileName()
    }
    /**
     * Returns null when the file is empty or unreadable, or older than 10 days. Example: a file
     * modified at time T gives cacheTime = T + 864,000,000 ms. At T + 5 days remainTime is
     * negative, so the file is parsed; at T + 11 days it is positive, so null is returned.
     */
    private fun getCacheAddressDict(): List<AddressDictBean>? {
        val filePath = getAddressCachePath()
        val `in` = FileUtils2.readFile(filePath, "UTF-8")
        if (`in` != null && !TextUtils.isEmpty(`in`.toString())) {
            // 缓存有效期 10 天
            val cacheTime = File(filePath).lastModified() + 10L * 24 * 60 * 60 * 1000
            val nowTime = System.currentTimeMillis()
            val remainTime = nowTime - cacheTime
            if (remainTime <= 0) {
                return Gson().fromJson<List<AddressDictBean>>(`in`.toString(), object : TypeToken<List<AddressDictBean>>() {}.type)
            }
        }
        return null
    }

    private fun saveAddressDictCache(list: List<AddressDictBean>) {
        // Overwrites the file with the list as JSON. This also updates its modification time,
        // which restarts the 10-day window.
        FileUtils2.writeFile(getAddressCachePath(), Gson().toJson(list))
    }

    fun getAddressCacheFileName(): String {
        return ADDRESS_CACHE_FILE_NAME
    }

    /**
     * Receives the list fetched by loadDicts. It is written to the cache before the picker opens,
     * so the next fresh screen within 10 days reads the file instead.
     */
    override fun showDicts(list: MutableList<AddressDictBean>) {
        saveAddressDictCache(list)
        createAddressDialog(list)
    }

    private fun isEditTextEmpty(editText: EditText): Boolean {
        return TextUtils.isEmpty(editText.text.toString())
    }

    @OnClick(R.id.tv_select_area, R.id.btn_save, R.id.btn_delete)
    @JvmName("onClick\$app_release")
    internal fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save -> httpAddress()
            R.id.tv_select_area -> {
                // Lookup order is memory, then the cache file, then the network. An empty list is
                // treated the same as a missing one at each step.
                if (addressList != null && addressList?.size != 0) {
                    //从内存取值,避免多次刷新
                    createAddressDialog(addressList!!)
                } else {
                    addressList = getCacheAddressDict()
                    if (addressList == null || addressList?.size == 0) {
                        //本地缓存失效或第一次获取省份|网络获取, 然后创建dialog
                        presenter.loadDicts()
                    } else {
                        createAddressDialog(addressList!!)
                    }
                }
            }
            R.id.btn_delete -> createDeleteAddressDialog()
        }
    }

    private fun createAddressDialog(list: List<AddressDictBean>) {
        addressList = list
        // A new dialog is built on each open, preselected with the current addressArr.
        addressSelectDialog = AddressSelectDialog()
        addressSelectDialog?.setCallback(object : AddressSelectDialog.SelectionCallback() {
            override fun onSelected(arrSelect: Array<String?>) {
                // The selection replaces the whole array. The visible text is the three parts
                // joined with no separator.
                addressArr = arrSelect
                et_address.setText(arrSelect[0] + arrSelect[1] + arrSelect[2])
            }

        })
        addressSelectDialog?.setSelectedLabels(addressArr)
        addressSelectDialog?.setProvinces(list)
        addressSelectDialog?.show(supportFragmentManager, AddressSelectDialog::class.java.simpleName)
    }

    private fun httpAddress() {
        // Checks run in order and the first failure's message is shown. An empty string means all
        // checks passed. The phone must be 11 characters starting with "1": "13800000000" passes,
        // while "23800000000" or a 10-digit number gets the format message.
        val str = if (isEditTextEmpty(et_consignee)) {
            "请填写收货人信息"
        } else if (isEditTextEmpty(et_phone)) {
            "请填写手机号码"
        } else if (isEditTextEmpty(et_address)) {
            "请填写所在地区"
        } else if (isEditTextEmpty(et_details_address)) {
            "请填写详细地址"
        } else if (et_phone.phoneText.length == 11 && "1" == et_phone.phoneText.substring(0, 1)) {
            ""
        } else {
            "请输入正确的11位手机号"
        }

        if (!TextUtils.isEmpty(str)) {
            toast(str)
            return
        }

        // The region is taken from addressArr, not from the et_address text, and the phone from
        // phoneText rather than the raw field text.
        val requestParams = AddressItemBean()
        requestParams.addressee = et_consignee.text.toString()
        requestParams.address = et_details_address.text.toString()
        requestParams.mobile = et_phone.phoneText
        requestParams.province = addressArr[0]
        requestParams.city = addressArr[1]
        requestParams.district = addressArr[2]
        requestParams.isDefaulted = switch_def_address.isChecked

        // Editing sends the original id so the existing record is updated. Adding sends no id.
        if (isEdit) {
            requestParams.id = jumpItemBean?.id
            presenter.editAddress(requestParams)
        } else {
            presenter.addAddress(true, requestParams)
        }
    }

}
