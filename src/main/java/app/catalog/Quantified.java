package app.catalog;

public interface Quantified {
    int getMQuantity();

    void setMQuantity(int quantity);
}
