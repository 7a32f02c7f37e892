package download

import android.os.Handler
import android.os.Looper
import app.chat.handlers.TaskDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Downloads files to disk, one task per URL, telling progress, the end or a failure on the main thread. */
class Downloader {
    val listeners = lazy { ConcurrentHashMap<String, Triple<((Long, Long) -> Unit)?, ((File) -> Unit)?, ((String) -> Unit)?>>() }
    val tasks = lazy { ConcurrentHashMap<String, DownloadTask>() }
    private val client = OkHttpClient()

    fun download(url: String, file: File, onProgress: ((Long, Long) -> Unit)?, onDone: ((File) -> Unit)?, onFailed: ((String) -> Unit)?) {
        val task = DownloadTask(url, file)
        tasks.value[url] = task
        listeners.value[url] = Triple(onProgress, onDone, onFailed)
        client.newCall(Request.Builder().url(url).build()).enqueue(TaskDispatcher(11, task, this))
    }

    /** The download failed: a partly written file is closed and removed, and the failure told. */
    fun fail(task: DownloadTask, message: String?) {
        tasks.value.remove(task.key)
        task.outputStream?.let { it.close(); task.file.delete() }
        val onFailed = listeners.value[task.key]?.third
        Handler(Looper.getMainLooper()).post { onFailed?.invoke(message ?: "") }
    }
}
