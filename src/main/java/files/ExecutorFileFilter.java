/*
 * Accepts a file only when ExecutorManager.isCpuDirectory returns true for it, for use wherever a
 * FileFilter is taken.
 */
package files;

import com.lornelia.pelritec.core.utils.executor.ExecutorManager;

import java.io.File;
import java.io.FileFilter;

public final class ExecutorFileFilter implements FileFilter {
    @Override
    public final boolean accept(final File pathname) {
        return ExecutorManager.isCpuDirectory(pathname);
    }
}
