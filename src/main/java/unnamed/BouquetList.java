package unnamed;

import com.syrerix.ZodiacTV.model.Bouquet;

import java.util.ArrayList;

/**
 * Global.bouquets: the home screen's bouquets, in button order.
 */
public final class BouquetList extends ArrayList<Bouquet> {
}
