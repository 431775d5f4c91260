/*
 * The library roles of the R8-merged class CompatHelper (Glide GIF encoder, ChipsLayoutManager row
 * strategies, Volley errors, ReLinker native-library lookup, RxJava error consumer, kotlin-metadata
 * enum map, Java-WebSocket, BRVAH slide-in animation ...). They stay out of the build; CompatHelper.kt
 * keeps the class its callers build (a request tag of the keyboard list, the pool of PendingQueues).
 */
/*
 * Implements many unrelated callback and strategy interfaces in one class. Its only instance state
 * is layoutType, which picks the branch used by the chip layout methods. Instance methods cover
 * GIF source encoding, error wrapping, chip placement and a slide-in animator. The companion scans
 * APKs for native libraries, closes quietly, creates back stack entries and converts paths to Okio
 * form.
 */
package support

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.Lifecycle
import animation.ItemAnimation
import buffers.DataBuffer
import buffers.FilePath
import bytes.ByteBufferUtils
import com.android.volley.VolleyError
import com.bumptech.glide.load.EncodeStrategy
import com.google.gson.internal.ObjectConstructor
import consumers.ValueConsumer
import criteria.FinishingCriteria
import delivery.Receiver
import dispatch.Callback
import encoding.EncodeOptions
import encoding.FileEncoder
import errors.VolleyErrorHandler
import gif.GifFrameLoader
import app.gif.GifResource
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import layouter.ChipRect
import layouter.LayoutState
import logging.LibraryLogger
import nativelib.ZipLibraryEntry
import placement.RowStrategy
import resource.ResourceHolder
import util.PairMapFactory

open class CompatHelperLibraryRoles(layoutType: Int)
	: FileEncoder, com.bumptech.glide.manager.f_2, Receiver, ObjectConstructor<Any>, Callback,
	FinishingCriteria, RowStrategy, ItemAnimation, VolleyErrorHandler, ValueConsumer,
	org.java_websocket.client.a_2, Internal.EnumLiteMap<ProtoBuf.Modality> {
	val layoutType = layoutType

	public override fun findValueByNumber(i: Int): ProtoBuf.Modality? {
		return ProtoBuf.Modality.valueOf(i)
	}

	open fun getSparseArraysFor(activity: Activity): Array<SparseIntArray>? = null

	open fun getDefaultSparseArrays(): Array<SparseIntArray>? = null

	/**
	 * Only offsetX is used: a line is drawn to (offsetX, 0), and offsetY and offsetZ are ignored.
	 */
	open fun applyOffset(offsetX: Float, offsetY: Float, offsetZ: Float, target: PathBuilder) {
		target.lineTo(offsetX, 0f)
	}

	open fun getSparseArrays(): Array<SparseIntArray>? = null

	public override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
		return EncodeStrategy.SOURCE
	}

	/**
	 * Writes a read-only view of the GIF decoder's data to the file. An IOException returns false,
	 * while data of any other type throws a ClassCastException.
	 */
	public override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
		val gifResource = ((data as ResourceHolder<*>).get() as GifResource)
		try {
			val state = gifResource.state
			val frameLoader = state.frameLoader as GifFrameLoader
			val readOnlyBuffer = frameLoader.decoder.data.asReadOnlyBuffer()
			ByteBufferUtils.toFile(readOnlyBuffer, file)
		} catch (e: IOException) {
			Log.isLoggable("GifEncoder", Log.WARN)
			return false
		}
		return true
	}

	open val isSecondaryType: Boolean
		get() = this is SecondaryHelper

	public override fun onReceive(value: Any?) {
	}

	public override fun construct(): Any {
		val map = ConcurrentHashMap<Any, Any>()
		return map
	}

	/**
	 * layoutType 19 tests the view's vertical bounds against canvas b() and c(). Every other type
	 * tests its horizontal bounds against d() and a().
	 */
	public override fun isFinishedLayouting(layoutState: LayoutState): Boolean {
		val borders = layoutState.canvas
		return if (this.layoutType == 19) {
			layoutState.viewBottom - layoutState.viewHeight < borders.b() && layoutState.viewBottom < borders.c()
		} else {
			layoutState.viewRight < borders.d() && layoutState.viewRight - layoutState.viewWidth < borders.a()
		}
	}

	/**
	 * The value must be a Throwable or null. It is wrapped in OnErrorNotImplementedException
	 * before being passed to PairMapFactory.reportError.
	 */
	public override fun accept(value: Any?) {
		val error = value as Throwable?
		val wrapped = OnErrorNotImplementedException(error)
		PairMapFactory.reportError(wrapped)
	}

	open fun onActivityAttached(activity: Activity?) {
	}

	/**
	 * Changes the ChipRect rects in place. Types 14 and 15 skip rows of one item, which would
	 * otherwise divide by zero.
	 */
	public override fun arrangeItems(layoutState: LayoutState, list: LinkedList<*>) {
		when (this.layoutType) {
			14 -> {
				if (layoutState.rowSize != 1) {
					var spacing = com.google.android.play.core.appupdate.c_2.D(layoutState) / (layoutState.rowSize - 1)
					var offset = 0
					val itemIterator = list.iterator()
					while (itemIterator.hasNext()) {
						val rect = (itemIterator.next() as ChipRect).rect
						val borders = layoutState.canvas
						// A rect already at canvas b() stays put, and each later rect is pushed
						// down by a growing offset. For example, with spacing 10 the first and
						// second other rects move by 10 and 20.
						if (rect.top == borders.b()) {
							val diffFromStart = rect.top - borders.b()
							rect.top = borders.b()
							rect.bottom -= diffFromStart
						} else {
							offset += spacing
							rect.top += offset
							rect.bottom += offset
						}
					}
				}
			}
			15 -> {
				if (layoutState.rowSize != 1) {
					var spacing = com.google.android.play.core.appupdate.c_2.z(layoutState) / (layoutState.rowSize - 1)
					var offset = 0
					val itemIterator = list.iterator()
					while (itemIterator.hasNext()) {
						val rect = (itemIterator.next() as ChipRect).rect
						val borders = layoutState.canvas
						// Same as type 14 but along x: rects at canvas a() stay, and the others
						// shift right by 10, 20 and so on for spacing 10.
						if (rect.left == borders.a()) {
							val diffFromStart = rect.left - borders.a()
							rect.left = borders.a()
							rect.right -= diffFromStart
						} else {
							offset += spacing
							rect.left += offset
							rect.right += offset
						}
					}
				}
			}
			else -> {
				// Divides by rowSize, not rowSize - 1, and offset starts at one spacing.
				var spacing = com.google.android.play.core.appupdate.c_2.z(layoutState) / layoutState.rowSize
				var offset = spacing
				val itemIterator = list.iterator()
				while (itemIterator.hasNext()) {
					val rect = (itemIterator.next() as ChipRect).rect
					val borders = layoutState.canvas
					// A rect at canvas d() only has its left edge moved left by the current
					// offset. Any other rect has its right edge reduced by the offset and its left
					// edge by the offset plus spacing, and that larger offset is kept. For
					// example, with spacing 10: right -10 and left -20, then right -20 and left
					// -30.
					if (rect.right == borders.d()) {
						val diffFromEnd = borders.d() - rect.right
						rect.left += diffFromEnd
						rect.right = borders.d()
						rect.left -= offset
					} else {
						rect.right -= offset
						offset += spacing
						rect.left -= offset
					}
				}
			}
		}
		return
	}

	public override fun onErrorResponse(error: VolleyError) {
		error.toString()
		// Every Volley error sets the static j_2.h to false.
		com.google.android.ads.mediationtestsuite.utils.j_2.h = false
	}

	companion object {
		@JvmField
		var instance: CompatHelper? = null

		/**
		 * Null is ignored and an IOException from close is swallowed. Other exceptions still
		 * propagate.
		 */
		@JvmStatic
		public fun closeQuietly(closeable: Closeable?) {
			if (closeable == null) {
				return
			}
			try {
				closeable.close()
			} catch (e: IOException) {
			}
		}

		@JvmStatic
		public fun findAbisWithLibrary(context: Context, libraryName: String): Array<String> {
			// Matches entries of the form lib/<abi>/<libraryName> with the platform separator and
			// captures the ABI directory. For example, lib/arm64-v8a/libfoo.so gives arm64-v8a for
			// libfoo.so. libraryName is inserted as raw regex text.
			val pattern = Pattern.compile("""lib${File.separatorChar}([^\${File.separatorChar}]*)${File.separatorChar}$libraryName""")
			// A set, so an ABI found in several APKs is listed only once. APKs that fail to open
			// are skipped.
			val abis = HashSet<String>()
			for (apkPath in getApkPaths(context)) {
				val library: ZipFile = try {
					val apkFile = File(apkPath)
					ZipFile(apkFile, 1)
				} catch (e: IOException) {
					continue
				}

				val entries = library.entries()
				while (entries.hasMoreElements()) {
					val matcher: Matcher = pattern.matcher(entries.nextElement().name)
					if (matcher.matches()) {
						abis.add(matcher.group(1))
					}
				}
				closeQuietly(library)
			}
			return abis.toTypedArray()
		}

		/**
		 * Returns the first match, trying ABIs in the given order within each APK and APKs in
		 * getApkPaths order. The returned entry keeps its ZipFile open, while an APK with no match
		 * has its file closed.
		 */
		@JvmStatic
		public fun findNativeLibrary(context: Context, abis: Array<String>, libraryName: String, logger: LibraryLogger): ZipLibraryEntry? {
			val apks = getApkPaths(context)
			for (apk in apks) {
				var handle: ZipFile? = null

				var attempts = 0
				// Opening is tried up to 5 times, and if all attempts fail the APK is skipped.
				while (attempts++ < 5) {
					try {
						handle = ZipFile(File(apk), 1)
						break
					} catch (e: IOException) {
					}
				}
				if (handle != null) {
					var scans = 0
					while (scans++ < 5) {
						for (abi in abis) {
							val entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName
							logger.verbose("Looking for %s in APK %s...", entryName, apk)
							val entry = handle.getEntry(entryName)
							if (entry != null) {
								val libraryEntry = ZipLibraryEntry(12, false)
								libraryEntry.zipFile = handle
								libraryEntry.zipEntry = entry
								return libraryEntry

							}
						}
					}
					try {
						handle.close()
					} catch (e: IOException) {
					}
				}
			}
			return null
		}

		/**
		 * Returns the base APK first, followed by any split APKs. Every slot is filled before the
		 * cast.
		 */
		@JvmStatic
		public fun getApkPaths(context: Context): Array<String> {
			val info = context.applicationInfo
			val splitPaths: Array<String>? = info.splitSourceDirs
			return if (splitPaths != null && splitPaths.isNotEmpty()) {
				val apkPaths = arrayOfNulls<String>(1 + splitPaths.size)
				apkPaths[0] = info.sourceDir
				System.arraycopy(splitPaths, 0, apkPaths, 1, splitPaths.size)
				apkPaths as Array<String>
			} else
				arrayOf(info.sourceDir)
		}

		@JvmStatic
		public fun createBackStackEntry(context: Context, destination: androidx.navigation.o0_2, arguments: Bundle?, hostLifecycleState: Lifecycle.State, viewModel: androidx.navigation.z_2?): androidx.navigation.l_2 {
			// Each entry gets a fresh random UUID string as its id.
			val id = UUID.randomUUID().toString()
			return androidx.navigation.l_2(context, destination, arguments, hostLifecycleState, viewModel, id, null)
		}

		@JvmStatic
		fun fileToOkioPath(file: File): FilePath {
			FilePath.SEPARATOR
			return file.toString().toOkioPath()
		}

		/**
		 * Writes the string into a new DataBuffer and passes that buffer, with false, to i_2.d to
		 * build the path.
		 */
		@JvmStatic
		fun String.toOkioPath(): FilePath {
			okio.internal.i_2.a
			return DataBuffer().run {
				writeText(this@toOkioPath)
				okio.internal.i_2.d(this, false)
			}
		}

	}

	override fun animators(clicked: View): Array<Animator> {
		// Slides the view in from one root-view width to the left to its resting position.
		return arrayOf(ObjectAnimator.ofFloat(clicked, "translationX", -clicked.rootView.width.toFloat(), 0f))
	}
}
