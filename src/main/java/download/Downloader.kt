package download

import app.chat.handlers.TaskDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Downloads files to disk, one task per URL, telling progress and the end on the main thread. */
class Downloader {
    val listeners = lazy { ConcurrentHashMap<String, Triple<((Long, Long) -> Unit)?, ((File) -> Unit)?, ((String) -> Unit)?>>() }
    val tasks = lazy { ConcurrentHashMap<String, DownloadTask>() }
    private val client = OkHttpClient()

    fun download(url: String, file: File, onProgress: ((Long, Long) -> Unit)?, onDone: ((File) -> Unit)?) {
        val task = DownloadTask(url, file)
        tasks.value[url] = task
        listeners.value[url] = Triple(onProgress, onDone, null)
        client.newCall(Request.Builder().url(url).build()).enqueue(TaskDispatcher(11, task, this))
    }
}
