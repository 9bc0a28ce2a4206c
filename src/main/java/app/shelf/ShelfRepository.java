package app.shelf;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.utils.UserPreferences;

/**
 * The library's shelves, as its configuration lists them.
 */
public class ShelfRepository {

    public List<String> getShelves() {
        List<String> shelves = UserPreferences.getInstance().getConfiguration().getShelves();
        // No shelves in the configuration gives an empty list, so callers never get null.
        return shelves == null ? new ArrayList<>() : shelves;
    }
}
