/*
 * Shows purchasable products as selectable cards with a price, a unit and a feature summary.
 * Selection is held in two places: each product's checked flag, which binding uses for colours and
 * selected state, and the selectedProduct reference. A tap on a card clears every flag, checks the
 * tapped product, stores it, notifies the listener and rebinds all rows. setProducts,
 * selectProduct and setOnSelectListener return the adapter so calls can be chained.
 */
package com.norneren.streetscenes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.Linq;
import com.norneren.internet.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductVO> products;
    private OnProductSelectListener listener;
    private ProductVO selectedProduct;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public interface OnProductSelectListener {
        void onProductSelected(ProductVO product);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.item_common_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductVO productVO = products.get(position);
        // stripTrailingZeros followed by toPlainString drops needless zeros without using
        // scientific notation: 19.90 shows as 19.9 and 30.00 as 30.
        viewHolder.priceView.setText(productVO.getPrice().stripTrailingZeros().toPlainString());
        // Colours and the wrapper's selected state come only from the checked flag, not from
        // selectedProduct.
        viewHolder.priceView.setTextColor(Color.parseColor(productVO.isChecked() ? "#DFB876" : "#1B174C"));
        viewHolder.unitView.setTextColor(Color.parseColor(productVO.isChecked() ? "#DFB876" : "#1B174C"));
        viewHolder.featuresView.setText(buildFeatureText(productVO));
        viewHolder.wrapperView.setSelected(productVO.isChecked());
    }

    private String buildFeatureText(ProductVO productVO) {
        // Each feature becomes one line, and the lines are joined with newlines. When both limits
        // apply, the amount description and the expiry (length then unit description) are
        // concatenated with no separator. A feature with neither limit shows 终身.
        return Linq.of(productVO.getProductFeatures()).map(feature -> {
            StringBuilder stringBuilder = new StringBuilder();
            if (feature.isLimitAmount()) {
                stringBuilder.append(feature.getAmountDesc());
            }
            if (feature.isLimitExpireTime()) {
                stringBuilder.append(feature.getExpireLength() + feature.getExpireUnit().getDesc());
            }
            if (!feature.isLimitAmount() && !feature.isLimitExpireTime()) {
                return "终身";
            }
            return stringBuilder.toString();
        }).join("\n");
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Only stores the reference. It neither sets any product's checked flag nor redraws, so the
     * highlighted card is unaffected.
     */
    public ProductAdapter selectProduct(ProductVO productVO) {
        selectedProduct = productVO;
        return this;
    }

    public ProductAdapter setProducts(List<ProductVO> products) {
        this.products = products;
        this.notifyDataSetChanged();
        return this;
    }

    public ProductAdapter setOnSelectListener(OnProductSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Non-static, so the click handler can reach the adapter's products, listener and
     * selectedProduct, and can call notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView priceView;
        private TextView unitView;
        private View wrapperView;
        private TextView featuresView;

        public ViewHolder(View itemView) {
            super(itemView);
            unitView = itemView.findViewById(R.id.tvUnit);
            wrapperView = itemView.findViewById(R.id.ll_product_wrapper);
            featuresView = itemView.findViewById(R.id.tv_product_features);
            priceView = itemView.findViewById(R.id.tv_current_price);
            // The handler is attached only when the item view has no click listener yet.
            if(!itemView.hasOnClickListeners()){
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A negative position is returned while the row is being removed or its layout is
            // pending; such taps are ignored instead of indexing the list.
            if (getAdapterPosition() < 0) return;
            // Clearing every flag first keeps at most one product checked.
            clearChecked();
            selectedProduct = products.get(getAdapterPosition());
            selectedProduct.setChecked(true);
            if (listener != null) {
                listener.onProductSelected(selectedProduct);
            }
            // A full rebind, so the previously checked card loses its highlight as well.
            notifyDataSetChanged();
        }
    }


    private void clearChecked() {
        if (products != null) {
            for (ProductVO product : products) {
                product.setChecked(false);
            }
        }
    }
}
