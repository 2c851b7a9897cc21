/*
 * Builds each screen's presenter from its type argument before the layout is set, then runs the
 * view hooks in a fixed order. onCreate creates the presenter, then onCreateView sets the content,
 * restores state, initialises views and finally wires listeners. onDestroy detaches an
 * ActivityPresenter.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import presenter.ActivityPresenter
import java.lang.reflect.ParameterizedType

/**
 * A screen with its presenter P: a presenter (attached to this activity) or a ViewModel, made
 * from the type argument.
 */
abstract class BaseActivity<P : Any> : AppCompatActivity() {
    lateinit var presenter: P

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?, view: View?) {}

    open fun setListeners() {}

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        onCreateView(savedInstanceState)
    }

    open fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(getLayoutId())
        onRestoreState(savedInstanceState)
        initView(savedInstanceState, findViewById(android.R.id.content))
        setListeners()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createPresenter(): P {
        // Walks up the superclasses until one is parameterized. For FooActivity :
        // BaseActivity<FooPresenter>, the first argument is FooPresenter, and a generic argument
        // such as Foo<X> yields its raw Foo.
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        val argument = type.actualTypeArguments[0]
        val presenterClass = (if (argument is ParameterizedType) argument.rawType else argument) as Class<*>
        // ViewModels go through ViewModelProvider so they survive configuration changes; any other
        // presenter needs a no-arg constructor.
        if (ViewModel::class.java.isAssignableFrom(presenterClass)) {
            return ViewModelProvider(this)[presenterClass as Class<ViewModel>] as P
        }
        val created = presenterClass.getDeclaredConstructor().newInstance()
        (created as? ActivityPresenter<Any>)?.attach(this)
        return created as P
    }

    override fun onDestroy() {
        super.onDestroy()
        (presenter as? ActivityPresenter<*>)?.detach()
    }
}
