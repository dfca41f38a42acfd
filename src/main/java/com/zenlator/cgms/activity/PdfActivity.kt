/*
 * Shows report.pdf from the app's external files directory in a swipeable PDF viewer. The action
 * bar's left icon closes the screen, and the right icon sends the same file through the system
 * share chooser. The path is built once in onCreate and is used by both the viewer and the share
 * handler.
 */
package com.zenlator.cgms.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import com.github.barteksc.pdfviewer.PDFView
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.viewmodel.UserViewModel
import java.io.File

class PdfActivity : BaseActivity<UserViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }
        // If getExternalFilesDir returns null, string templating makes the path start with the
        // text "null".
        val destinationPath =
            CgmsApplication.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "report.pdf"
        findViewById<ActionBarWidget>(R.id.action_bar).rightIcon.setOnClickListener {
            shareTxtFile(destinationPath)
        }
        findViewById<PDFView>(R.id.pvReport).fromFile(File(destinationPath))
            .enableSwipe(true)
            .load()
    }
    fun shareTxtFile(filePath: String) {
        val file = File(filePath)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // 创建 FileProvider 的 Uri
            val uri =
                FileProvider.getUriForFile(this@PdfActivity, "$packageName.FileProvider", file)
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This grants the chosen app read access to the content URI, so it can open the file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.title_share_file)))
    }
}
