/*
 * Finds the generated binding for a layout by asking each registered mapper in order and taking
 * the first non-null answer. The module's mapper goes in first, and its dependencies follow depth
 * first, so it is always asked before any of them.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's mapper: the module's mapper and, recursively, its dependencies, asked in turn.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The order of insertion here is the order in which getDataBinder asks the mappers.
     */
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper(new com.norneren.streetscenes.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        // The class check runs before the recursion below, so a dependency reached twice, or a
        // cycle of dependencies, is added once and the recursion stops.
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // Reached only when no mapper knows the layout id.
        return null;
    }
}
