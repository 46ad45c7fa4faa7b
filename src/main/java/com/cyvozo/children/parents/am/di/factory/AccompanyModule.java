/*
 * Supplies two AppScope bindings for the accompany screen: a list adapter, and
 * SuperviseInteractor2 exposed as the SuperviseContract2.Interactor.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.AccompanyAdapter;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;
import com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2;

import dagger.Module;
import dagger.Provides;

@Module
public class AccompanyModule {

    @AppScope
    @Provides
    public AccompanyAdapter provideAccompanyAdapter() {
        // @AppScope lets a component of that scope construct this adapter once and reuse it.
        return new AccompanyAdapter(R.layout.item_accompany_layout);
    }

    @AppScope
    @Provides
    public SuperviseContract2.Interactor provideAccompany(SuperviseInteractor2 interactor){
        // Returns the injected interactor unchanged, so the interface and SuperviseInteractor2
        // resolve to one object.
        return interactor;
    }

}
