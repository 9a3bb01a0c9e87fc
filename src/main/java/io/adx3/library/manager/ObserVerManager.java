/*
 * Holds one lazily created Observable and passes each showLog string to its observers; setChanged
 * must come first, or notifyObservers notifies nobody.
 */
package io.adx3.library.manager;

import java.util.Observable;

public class ObserVerManager extends Observable {
    static ObserVerManager obserVerManager;
    public static ObserVerManager getInstance(){
        if(obserVerManager==null){
            obserVerManager = new ObserVerManager();
            return obserVerManager;
        }
        else{
            return obserVerManager;
        }
    }
    public void showLog(String data) {
        setChanged();
        notifyObservers(data);
    }
}
