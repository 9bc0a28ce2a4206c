package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's layouts through its
 * LayoutDataBinderMapper, and the libraries' through the mappers that one collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private is enough, because DataBindingUtil sits in this same package.
     */
    DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutDataBinderMapper());
    }
}
