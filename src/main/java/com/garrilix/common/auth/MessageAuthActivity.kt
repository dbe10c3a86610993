/*
 * Drives SMS phone binding in two taps. The send button checks the number's shape, remembers it
 * and asks ApiTask for a code; the submit button binds that remembered number with the typed code.
 * Success posts UserVerifyEvent with the launching intent's position and closes the page, while
 * the close button posts CloseMessageAuthEvent instead.
 */
package com.garrilix.common.auth

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.common.model.videoshow.VerificationCodeModel
import com.garrilix.common.network.mvvm.ApiTask
import org.greenrobot.eventbus.EventBus
import unnamed.BaseRequestModel
import unnamed.ToastUtil

/**
 * Phone check by SMS code, when the one-tap check cannot be had: the user types the number, asks for
 * a code (Yidun/sendCode) and binds the number with it (Users/bindPhone); then UserVerifyEvent tells
 * the flow that opened the page (extra "position") that the phone is verified.
 */
class MessageAuthActivity : AppCompatActivity() {

    private val api = ApiTask()
    /**
     * Holds the last number a code was asked for, so submit binds that number even if the field
     * was edited since.
     */
    private var phoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        val phoneEdit = findViewById<EditText>(R.id.phoneEdit)
        val codeEdit = findViewById<EditText>(R.id.codeEdit)
        val sendCode = findViewById<Button>(R.id.sendCodeView)
        sendCode.setOnClickListener {
            val phone = phoneEdit.text.toString().trim()
            // Exactly 11 digits starting with 1; e.g. "10000000000" passes, while a 10-digit
            // number or one with a leading "+" fails.
            if (!phone.matches(Regex("1\\d{10}"))) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            phoneNumber = phone
            api.getVerifyCode(phone, object : ApiTask.ApiCallback<VerificationCodeModel.Result> {
                override fun onSuccess(data: VerificationCodeModel.Result?, code: Int, msg: String?) {
                    // Disabled after one successful send and never enabled again here, so a second
                    // code needs the page reopened.
                    sendCode.isEnabled = false
                    ToastUtil.showToast("获取验证码成功")
                }

                override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                    ToastUtil.showToast(errMsg)
                }
            })
        }
        findViewById<Button>(R.id.submitView).setOnClickListener {
            val code = codeEdit.text.toString().trim()
            // An empty phoneNumber means no valid number was sent for a code yet.
            if (phoneNumber.isEmpty() || code.isEmpty()) {
                ToastUtil.showToast("请填写完整信息")
                return@setOnClickListener
            }
            api.bindPhone(phoneNumber, code, object : ApiTask.ApiCallback<BaseRequestModel> {
                override fun onSuccess(data: BaseRequestModel?, code: Int, msg: String?) {
                    ToastUtil.showToast("绑定手机号成功")
                    // A missing position extra is sent as "0".
                    EventBus.getDefault().post(UserVerifyEvent(true, intent.getIntExtra("position", 0).toString()))
                    finish()
                }

                override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                    ToastUtil.showToast(errMsg)
                }
            })
        }
        findViewById<Button>(R.id.closeView).setOnClickListener {
            EventBus.getDefault().post(CloseMessageAuthEvent(true))
            finish()
        }
    }

    override fun onDestroy() {
        api.flush()
        super.onDestroy()
    }
}
