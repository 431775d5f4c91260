/*
 * Converts one loaded Resource into another using the given load options.
 */
package ralverel;

import loaded.Resource;

import loading.LoadOptions;

public interface ResourceTransformer {
    Resource transform(Resource resource, LoadOptions options);
}
