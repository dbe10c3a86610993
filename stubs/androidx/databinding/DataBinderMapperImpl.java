// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// is not served. Written from what the project's generated bindings and mappers call.
package androidx.databinding;

/**
 * The app's root mapper, which the data-binding compiler would generate for the app module: the
 * app's aggregate mapper com.brivalio.show.DataBinderMapperImpl, and through its
 * collectDependencies every module mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.brivalio.show.DataBinderMapperImpl());
    }
}
