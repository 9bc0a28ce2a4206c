/*
 * Turns the facet section of the configuration stored in UserPreferences into FacetGroup lists for
 * the catalog, and decides whether the patron filter applies. The configuration is read once in
 * the constructor, so a builder does not see later configuration changes. buildFacets expands each
 * configured facet into items, prepending an "all" item when options exist. getFacetTitle and
 * getFacetKey fall back to "" when the facet section or the value is missing.
 */
package app.session.facet;

import es.velvitro.mirasur.R;

import app.catalog.facet.FacetGroup;
import app.catalog.facet.FacetItem;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.utils.UserPreferences;

public class FacetBuilder {

    private ConfigurationResponse configuration;

    public FacetBuilder() {
        configuration = UserPreferences.getInstance().getConfiguration();
    }

    public List<FacetGroup> buildFacets() {
        List<FacetGroup> facets = new ArrayList<>();
        String key = configuration.getFacetConfig().getKey();
        // A null key, or the "thema_facet_ss" key, yields an empty list.
        if(key != null && !key.equals("thema_facet_ss")) {
            for (ConfigurationResponse.Facet facet : configuration.getFacetConfig().getFacets()) {
                FacetItem[] items;
                List<ConfigurationResponse.FacetOption> options = facet.getOptions();
                if (options == null) {
                    // A facet without options becomes one item named after the facet with id 0, or
                    // no items at all when it has no values.
                    if (facet.getValues().size() > 0) {
                        items = new FacetItem[]{new FacetItem(facet.getName(), 0, facet.getValues())};
                    } else {
                        items = new FacetItem[]{};
                    }
                } else {
                    // One slot per option plus index 0, which holds the "all" item with id -1.
                    // With two options, options 0 and 1 fill slots 1 and 2.
                    items = new FacetItem[options.size() + 1];
                    items[0] = new FacetItem(App.getAppString(R.string.STRING_ALL_VALUE), -1, facet.getValues());
                    // An empty options list leaves only the "all" item.
                    if (items.length > 1) {
                        for (int i = 1; i < items.length; i ++) {
                            items[i] = new FacetItem(facet.getOptions().get(i - 1).getName(), 0, facet.getOptions().get(i - 1).getValues());
                        }
                    }
                }
                // Every group carries the same configuration key.
                facets.add(new FacetGroup(facet.getName(), key, items));
            }
        }
        return facets;
    }

    public String getFacetTitle() {
        if (configuration.getFacetConfig() != null && configuration.getFacetConfig().getTitle() != null) {
            return configuration.getFacetConfig().getTitle();
        } else {
            return "";
        }
    }

    public String getFacetKey() {
        if (configuration.getFacetConfig() != null && configuration.getFacetConfig().getKey() != null) {
            return configuration.getFacetConfig().getKey();
        } else {
            return "";
        }
    }

    /**
     * Example: with the filter enabled and patron types ["Adult", "Child"], a stored type "child"
     * matches because the comparison ignores case. An enabled filter with a null or empty type
     * list applies to every patron, and a disabled filter always returns false.
     */
    public boolean isFilterActive() {
        if (configuration.isPatronFilterEnabled()) {
            if (configuration.getPatronTypes() != null && !configuration.getPatronTypes().isEmpty()) {
                String patronType = UserPreferences.getInstance().getPatrons().getPatronType();
                for (String patron : configuration.getPatronTypes()) {
                    if (patron.equalsIgnoreCase(patronType)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
