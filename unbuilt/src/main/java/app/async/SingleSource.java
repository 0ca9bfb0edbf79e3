package app.async;

import app.functions.AddressCallback;

public interface SingleSource<T, R> extends AddressCallback<T, R> {

}
