/*
 * View contract that receives a boxed Integer quantity and a cleared signal that carries no data.
 */
package app.mall.order;

import app.host.FragmentHost;

public interface QuantityView extends FragmentHost {
    void showQuantity(Integer data);

    void onQuantityCleared();
}
