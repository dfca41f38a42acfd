/*
 * Collects a feedback form (name, email, serial number, description, residence country) plus up to
 * three optional pictures, and posts them through the view model. Text watchers call
 * changeBtnState so submit is enabled only while all five values are non-empty. Pictures come from
 * the camera (request 110) or the gallery (111), are scaled by imageZoom, and are stored in picMap
 * under the slot key held in current. On submit, the selected bitmaps are written as JPEG files to
 * the cache dir and passed to postFeedBack. The feedBack observer deletes those files, shows the
 * result and closes the wait dialog.
 */
package com.zenlator.cgms.activity.settings

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivityFeedBackBinding
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.DensityUtils
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.cgms.widget.pic_select.MethodSelectView
import com.zenlator.cgms.widget.pic_select.SelectedPicInfo
import com.zenlator.cgms.widget.time.StringUtils
import com.zenlator.cgms.R
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.math.sqrt

class FeedBackActivity : BaseActivity<SettingsViewModel>(), View.OnClickListener {

    /**
     * True when any of the four text inputs is non-empty; the country text is not counted.
     * leaveTips reads it together with the picture slots to decide whether to ask before leaving.
     */
    private var hasEdit:Boolean=false
    private lateinit var viewBinding: ActivityFeedBackBinding
    /**
     * Placeholder restored into a slot's image view when that slot is cleared; it is loaded right
     * after initView in onCreate.
     */
    private var addDrawable: Drawable? = null
    /**
     * Slot keys into picMap, also reused as file base names by saveBitmapFile, e.g. "picOne"
     * becomes "picOne.jpg".
     */
    private val picOne = "picOne"
    private val picTwo = "picTwo"
    private val picThree = "picThree"
    /**
     * Set by takePhoto and read back for request 110, where the captured image is found by this
     * DISPLAY_NAME.
     */
    lateinit var fileName: String
    private lateinit var mFilePath: String
    /**
     * Slot key chosen when the method dialog opens; zoomAndPreview writes into this slot, and
     * while it is null picMap lookups return null, so nothing is stored.
     */
    private var current: String? = null
    private lateinit var picMap:HashMap<String,SelectedPicInfo>
    /**
     * Temporary JPEGs for the current submit; cleared and refilled on each submit and deleted once
     * a response arrives.
     */
    internal val fileList= ArrayList<File>()

    /**
     * Shared by the name, contact and serial fields; the description field has its own watcher
     * that also updates the counter.
     */
    private val textWatcher=object :TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            changeBtnState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
        addDrawable = ContextCompat.getDrawable(this, R.drawable.ic_add_pic)
        // The temporary files are deleted before the response is inspected, whatever its outcome.
        vm.feedBack.observe(this) {
            if (fileList.isNotEmpty()){
                fileList.forEach {
                    it.delete()
                }
            }
            // The response is serialized with Gson and reparsed as a JSONObject so code and msg
            // can be read by key. Without a "code" key no toast is shown and the screen stays
            // open, but the wait dialog is still dismissed.
            val toJson = Gson().toJson(it)
            val jsonObject = JSONObject(toJson)
            if (jsonObject.has("code")) {
                if (jsonObject.getInt("code") == 200) {
                    ToastUtil.show(getString(R.string.str_succ))
                    finish()
                } else {
                    if (jsonObject.has("msg")) {
                        ToastUtil.show(jsonObject.getString("msg"))
                    }else{
                        ToastUtil.show(getString(R.string.failure))
                    }
                }
            }
            WaitDialog.dismiss()
            LogUtils.e("关闭对话短")
        }
    }

    var userProfileEntity: UserProfileEntity? = null
    private fun initView() {
        viewBinding.tvResidenceCountry.setOnClickListener {
            val intent = Intent(this, ResidencyActivity::class.java)
            // The stored ISD code is handed to the residency screen; its choice returns through
            // onActivityResult under request 112.
            intent.putExtra("checkDataFromFeedBack",userProfileEntity?.countryIsdCode)
            startActivityForResult(
                intent,
                112
            )
        }
        viewBinding.tvSloganFeedback.text = getString(R.string.Feedback_customer_info,AppUtils.getAppName())
        // Initial counter text, shown before any description is typed.
        setDescFeedBackText(0)
        viewBinding.actionbarFeedBack.leftIcon.setOnClickListener(this)
        viewBinding.etFeedbackDesc.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setDescFeedBackText(s.toString().length)
                changeBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        viewBinding.etFeedbackName.addTextChangedListener(textWatcher)
        viewBinding.etFeedbackContact.addTextChangedListener(textWatcher)
        // The watchers are attached before the fields are prefilled, so these setText calls
        // already run changeBtnState. Prefilled values count toward hasEdit, so leaving can ask
        // for confirmation even if the user typed nothing.
        viewBinding.etFeedbackContact.setText(UserInfoManager.instance().phone)
        viewBinding.etFeedbackSerial.addTextChangedListener(textWatcher)
        viewBinding.etFeedbackSerial.setText(TransmitterManager.instance().defaultModel?.entity?.deviceSn?:"")
        // Null means the profile is loaded from LocalRepository.
        setResidenceCountry(null)
        viewBinding.picOne.setOnClickListener(this)
        viewBinding.picTwo.setOnClickListener(this)
        viewBinding.picThree.setOnClickListener(this)
        viewBinding.closeOne.setOnClickListener(this)
        viewBinding.closeTwo.setOnClickListener(this)
        viewBinding.closeThree.setOnClickListener(this)
        viewBinding.btFeedbackSubmit.setOnClickListener(this)
        // Built last in initView; the click handlers that read picMap fire only after onCreate has
        // finished.
        picMap= hashMapOf( (picOne to SelectedPicInfo(viewBinding.picOne,viewBinding.closeOne)),(picTwo to SelectedPicInfo(viewBinding.picTwo,viewBinding.closeTwo)),(picThree to SelectedPicInfo(viewBinding.picThree,viewBinding.closeThree)))
    }

    private fun setDescFeedBackText(length:Int){
        // The counter is the raw character count, e.g. 25 characters gives "（25/1000）"; no limit
        // is enforced here.
        viewBinding.tvDescFeedback.text = getString(R.string.Feedback_customer_desc_title) + "（$length/1000）"
    }

    private fun setResidenceCountry(profileEntity: UserProfileEntity?){
        if (profileEntity == null) {
            userProfileEntity = LocalRepository.getUserProfile()
        }else{
            userProfileEntity=profileEntity
        }
        // Shows ISD code, alpha code and English name separated by spaces, e.g. "+1 US United
        // States". It stays empty when the ISD code is null or empty, which keeps submit disabled.
        viewBinding.tvResidenceCountry.text =if (userProfileEntity?.countryIsdCode.isNullOrEmpty()) "" else userProfileEntity?.countryIsdCode + " " + userProfileEntity?.countryAlphaCode + " " + userProfileEntity?.countryEnglishName
        changeBtnState()
    }

    fun changeBtnState(){
        val name=viewBinding.etFeedbackName.text.toString()
        val contact=viewBinding.etFeedbackContact.text.toString()
        val sn=viewBinding.etFeedbackSerial.text.toString()
        val path=viewBinding.etFeedbackDesc.text.toString()
        val countryText=viewBinding.tvResidenceCountry.text.toString()
        // Submit requires name, contact, serial, description and country text all non-empty.
        val isCountryHave=name.isNotEmpty()&&contact.isNotEmpty()&&countryText.isNotEmpty()&&sn.isNotEmpty()&&path.isNotEmpty()
        viewBinding.btFeedbackSubmit.isEnabled=isCountryHave
        hasEdit=(name.isNotEmpty()||contact.isNotEmpty()||sn.isNotEmpty()||path.isNotEmpty())
    }

    private fun showMethodDialog(){
        val view = MethodSelectView(this)
        // 1 opens the camera, 2 the gallery; any other value does nothing.
        view.methodSelect = { p0 ->
            if (p0==1){
                takePhoto()
            }else if (p0==2){
                album()
            }

        }
        view.show()
    }

    /**
     * Full-screen preview dialog for a selected picture: the image takes 80% of the window height,
     * the background is transparent, and tapping the view cancels it.
     */
    private fun bigImageLoader(bitmap: Bitmap) {
        val builder = AlertDialog.Builder(
            this
        )
        builder.setCancelable(true)
        val view: View = View.inflate(this, R.layout.layout_big_image, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_big_image)
        val windowHeight = DensityUtils.getWindowHeight(this)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (windowHeight * 0.8).toInt()
        )
        imageView.setLayoutParams(layoutParams)
        imageView.setImageBitmap(bitmap)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The window size is set to match parent after show().
        val attributes = dialog.window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = attributes
        view.setOnClickListener { dialog.cancel() }
    }

    private fun showOrSelect(id:String){
        // Camera permission is requested for both picture sources, including the gallery.
        checkMyPermission(object :PermissionListener(PermissionListener.CAMERA){
            override fun onPermissionClick() {
                // An empty slot opens the source chooser and remembers the slot in current; a
                // selected slot opens the preview instead.
                if (picMap[id] !=null && picMap[id]?.isSelected==false) {
                    showMethodDialog()
                    this@FeedBackActivity.current=id
                }else{
                    // A selected slot whose bitmap is null does nothing.
                    picMap[id]?.bitmap?.let { bigImageLoader(it) }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when(v){
            viewBinding.picOne->{
                showOrSelect(picOne)
            }
            viewBinding.picTwo->{
                showOrSelect(picTwo)
            }
            viewBinding.picThree->{
                showOrSelect(picThree)
            }

            // Clearing a slot drops its bitmap, marks it unselected, restores the placeholder and
            // hides the close button.
            viewBinding.closeOne->{
                picMap[picOne]?.bitmap=null
                picMap[picOne]?.isSelected=false
                picMap[picOne]?.imageView?.setImageDrawable(addDrawable)
                picMap[picOne]?.closeView?.visibility=View.GONE

            }
            viewBinding.closeTwo->{
                picMap[picTwo]?.bitmap=null
                picMap[picTwo]?.isSelected=false
                picMap[picTwo]?.imageView?.setImageDrawable(addDrawable)
                picMap[picTwo]?.closeView?.visibility=View.GONE
            }
            viewBinding.closeThree->{
                picMap[picThree]?.bitmap=null
                picMap[picThree]?.isSelected=false
                picMap[picThree]?.imageView?.setImageDrawable(addDrawable)
                picMap[picThree]?.closeView?.visibility=View.GONE
            }
            viewBinding.btFeedbackSubmit->{
                // The contact field must pass the email format check, even though it is prefilled
                // from the stored phone.
                val end = StringUtils.emailFormat(viewBinding.etFeedbackContact.text.toString())
                if (!end){
                    ToastUtil.show(getString(R.string.email_error))
                    return
                }
                if (!NetworkUtil.isNetworkAvailable(this)){
                    ToastUtil.show(getString(R.string.net_error))
                    return
                }
                // Only selected slots are written to files.
                val tempPicMap = mutableMapOf<String, SelectedPicInfo>()
                picMap.entries.forEach {
                    if (it.value.isSelected){
                        tempPicMap[it.key] = it.value
                    }
                }
                fileList.clear()
                if (tempPicMap.isNotEmpty()) {
                    val internalAppCodeCacheDir = PathUtils.getInternalAppCodeCacheDir()
                    // runBlocking holds the calling thread until every selected bitmap is written
                    // on the IO dispatcher.
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            tempPicMap.entries.forEach {
                                val bitmap = it.value.bitmap
                                if (bitmap != null) {
                                    val saveBitmapFile = saveBitmapFile(
                                        bitmap,
                                        internalAppCodeCacheDir,
                                        it.key
                                    )
                                    // saveBitmapFile returns the File even when writing threw an
                                    // IOException.
                                    fileList.add(saveBitmapFile)
                                }
                            }
                        }
                    }
                }

                // Dash-joined country fields, e.g. "+1-US-United States"; a missing profile field
                // appears as "null".
                val joinStr = "${userProfileEntity?.countryIsdCode}-${userProfileEntity?.countryAlphaCode}-${userProfileEntity?.countryEnglishName}"
                val stringHashMap = hashMapOf(
                    "name" to viewBinding.etFeedbackName.text.toString(),
                    "email" to viewBinding.etFeedbackContact.text.toString(),
                    "sn" to viewBinding.etFeedbackSerial.text.toString(),
                    "desc" to viewBinding.etFeedbackDesc.text.toString(),
                    "countryJoinStr" to joinStr
                )
                // A log upload is triggered alongside the feedback, and the wait dialog is
                // dismissed by the feedBack observer.
                vm.postFeedBack( stringHashMap, fileList)
                AppUpdateManager.instance().uploadLogMute(null)
                WaitDialog.show(this, R.string.log_uploading)
            }

            viewBinding.actionbarFeedBack.leftIcon->{
                leaveTips()
            }
        }
    }

    /**
     * Back is routed through the same leave check as the action bar icon.
     */
    override fun onBackPressed() {
        leaveTips()
    }

    private fun leaveTips(){
        // Finishes at once when nothing was entered and no slot holds a picture; otherwise
        // finishing waits for the user to confirm.
        if (!hasEdit&&!picMap.values.any { it.isSelected }){
            finish()
            return
        }
        ConfirmDialog.show(this, getString(R.string.event_not_save_tip), "") {
            finish()
        }
    }

    private fun album() {
        val openAlbumIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Gallery pick result arrives under request 111.
        startActivityForResult(openAlbumIntent, 111)
    }

    private fun takePhoto() {
        // Pictures folder under the external storage root, created if missing; on Android Q and
        // later the MediaStore entry uses RELATIVE_PATH instead.
        val filePath = File(Environment.getExternalStorageDirectory(), "Pictures")
        if (!filePath.exists()) {
            filePath.mkdir()
        }
        // Timestamped name, e.g. "IMG_1700000000000.jpg"; it is also the lookup key after capture.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        mFilePath = filePath.absolutePath + "/" + fileName
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
        // On Q and later the entry goes under DCIM/Pictures through RELATIVE_PATH; earlier
        // versions get the absolute file path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android Q中不能使用MediaColumns.DATA
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/Pictures"
            )
        } else {
            values.put(MediaStore.Images.ImageColumns.DATA, mFilePath)
        }
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG")
        // A MediaStore row is created first, and the camera writes its output into that URI.
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(takePictureIntent, 110)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the pending slot stays empty.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            110 -> {
                var cursor: Cursor? = null
                try {
                    // The capture is found again by DISPLAY_NAME. Each matching row is decoded and
                    // previewed into the same slot, so the last match wins.
                    cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.ImageColumns._ID),
                        MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ",
                        arrayOf(fileName), null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val uri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                cursor.getLong(0)
                            )
                            val bitmap =
                                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                            if (bitmap != null) {
                                zoomAndPreview(bitmap)
                            }
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    // Query, decode or stream errors are only printed; the slot is left unchanged.
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            }

            111 -> {
                // The picked image's content URI is decoded directly; a null URI or an undecodable
                // stream leaves the slot empty.
                val imageUri = data?.data
                if (imageUri != null) {
                    val bitmap =
                        contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) {
                        zoomAndPreview(bitmap)
                    }
                }
            }

            112->{
                // ResidencyActivity returns the chosen profile as JSON under "profile", and it
                // replaces userProfileEntity.
                val userJson = data?.getStringExtra("profile")
                if (userJson != null){
                    setResidenceCountry(Gson().fromJson(userJson,UserProfileEntity::class.java))
                }
            }
        }
    }

    /**
     * Stores the scaled bitmap in the slot named by current, marks it selected, shows it and
     * reveals its close button.
     */
    private fun zoomAndPreview(bitmap: Bitmap) {
        val imageZoom = imageZoom(bitmap)
        picMap[current]?.bitmap=imageZoom
        picMap[current]?.isSelected=true
        picMap[current]?.imageView?.setImageBitmap(imageZoom)
        picMap[current]?.closeView?.visibility=View.VISIBLE
    }



    /**
     * Writes the bitmap as quality-100 JPEG to root/path.jpg. The same names are reused on every
     * submit, so earlier files are overwritten.
     */
    internal fun saveBitmapFile(bitmap: Bitmap,root: String,path: String): File {
        val file = File(root, "$path.jpg") //将要保存图片的路径
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }


    /**
     * Measures the bitmap as a quality-100 JPEG. Above 1024 KB, both sides are divided by the
     * square root of the size ratio, e.g. 4096 KB gives ratio 4, factor 2, and 4000x3000 becomes
     * 2000x1500, roughly a quarter of the bytes. At or under the limit the original bitmap is
     * returned.
     */
    private fun imageZoom(bitMap: Bitmap): Bitmap {
        //图片允许最大空间   单位：KB
        val maxSize = 1024.0
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        val baos = ByteArrayOutputStream()
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()

        //将字节换成KB
        val mid = bytes.size / 1024.0
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        return if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            val i = mid / maxSize
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            zoomImage(bitMap, bitMap.width / sqrt(i), bitMap.height / sqrt(i))
        } else {
            bitMap
        }
    }


    /**
     * Scale factors are target over source size, e.g. 2000/4000 = 0.5. createBitmap applies the
     * matrix to the whole source with filtering enabled.
     */
    private fun zoomImage(bigger: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bigger.width.toFloat()
        val height = bigger.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bigger, 0, 0, width.toInt(), height.toInt(),
            matrix, true)
    }
}
