// Stand-in for the geetolsdk backend SDK's Gds: one membership plan the VIP screen lists and
// orders through HttpUtils.pay(getId(), ...). Field names match its JSON.
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * A membership plan: its id for the order call, name, price and crossed-out original price.
 */
public class Gds {
    private int id;
    private String name;
    private String price;
    private String original;

    public Gds() {
    }

    public Gds(int id, String name, String price, String original) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.original = original;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }
}
